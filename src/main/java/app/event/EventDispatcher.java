/*
 * Keeps listeners per integer event type and calls them in registration order when a value for
 * that type is dispatched. One lazily created shared instance holds a SparseArray of listener
 * lists. addListener and addListeners fill it, dispatch reads the list for a single type, and
 * removeListener strips a listener from the lists of every type.
 */
package app.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件分发器
 *
 */
public class EventDispatcher {

    /**
     * 事件监听器
     */
    public interface ChangeListener {
        /**
         * 变化回调
         *
         * @param type  事件类型
         * @param value 变化值
         */
        void onChanged(int type, int value);
    }

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public volatile static EventDispatcher instance;

    /**
     * Maps each event type to its listener list; a type's list is created on its first addListener
     * and stays in the array after it empties.
     */
    public SparseArray<List<ChangeListener>> listeners = new SparseArray<>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 分发事件
     *
     * @param type  事件类型
     * @param value 变化值
     */
    public void dispatch(int type, int value) {
        // A type with no list, or with an empty one, returns without calling anything; null
        // entries in a list are skipped.
        List<ChangeListener> list = listeners.get(type);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ChangeListener listener : list) {
            if (listener != null) {
                listener.onChanged(type, value);
            }
        }
    }

    public void addListener(int type, ChangeListener listener) {
        List<ChangeListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // A listener already registered for this type is not added twice, so it gets one call per
        // dispatch; it may still be registered under several types.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        // Walks every type, so one call detaches the listener everywhere addListener or
        // addListeners put it.
        for (int i = 0; i < listeners.size(); i++) {
            List<ChangeListener> list = listeners.valueAt(i);
            if (list == null || list.isEmpty()) {
                continue;
            }
            list.remove(listener);
        }
    }

    public void addListeners(int[] types, ChangeListener listener) {
        for (int type : types) {
            addListener(type, listener);
        }
    }
}
