/*
 * Shared registry of floating views. Its rotation receiver reads windowManager and listeners to
 * reposition each view, and does nothing until windowManager is set.
 */
package app.desktop.share;

import android.content.BroadcastReceiver;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatViewManager {
    public static final FloatViewManager instance = new FloatViewManager();

    public WindowManager windowManager;

    public List<FloatViewListener> listeners;

    public BroadcastReceiver receiver;

    public FloatViewManager() {
        listeners = new ArrayList<>(10);
        receiver = new ScreenRotateReceiver(this);
    }

    public interface FloatViewListener {

    }
}
