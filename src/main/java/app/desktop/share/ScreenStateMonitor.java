/*
 * Shares the screen's on/off state with listeners through one broadcast receiver for screen-on,
 * screen-off and user-present events. The receiver is registered with the cached context when the
 * first listener is added. Every add also pushes the current interactive state to all listeners at
 * once, so a new listener learns the state without waiting for a broadcast. Screen-on and unlock
 * both report true, and screen-off reports false.
 */
package app.desktop.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.hihonor.remotedesktop.DesktopApp;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateMonitor {
    public static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();

    public List<ScreenStateListener> screenListeners = new ArrayList<>(10);

    public BroadcastReceiver screenReceiver;

    /**
     * 构造方法
     */
    public ScreenStateMonitor() {

        // 定义广播，当屏幕状态改变时，统一执行回调
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an action return here, before the switch, which would throw a
                // NullPointerException on a null string.
                if (intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {
                    case Intent.ACTION_USER_PRESENT:
                        screenListeners.forEach(listener -> listener.onScreenChanged(true));
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        screenListeners.forEach(listener -> listener.onScreenChanged(true));
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        screenListeners.forEach(listener -> listener.onScreenChanged(false));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 添加监听器 如果监听器列表长度由0变为1，则注册广播
     *
     * @param listener 监听器
     */
    public void addListener(ScreenStateListener listener) {
        if (!screenListeners.contains(listener)) {
            screenListeners.add(listener);

            // The size is 1 right after a real add only for the first listener, so the receiver is
            // registered once and not again for later listeners.
            if (screenListeners.size() == 1) {
                Context context = DesktopApp.getCachedContext();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                // 注册广播
                context.registerReceiver(screenReceiver, filter);
            }
        }

        // 获取当前屏幕状态，回调监听器
        PowerManager manager = (PowerManager) DesktopApp.getCachedContext().getSystemService(Context.POWER_SERVICE);
        // Every listener, old and new, is called here, so existing listeners get a repeat of the
        // current state each time any listener is added, even a duplicate.
        if (manager != null) {
            boolean isInteractive = manager.isScreenOn();
            screenListeners.forEach(it -> it.onScreenChanged(isInteractive));
        }
    }

    public interface ScreenStateListener {
        /**
         * 屏幕状态改变后的回调
         *
         * @param isScreenOn 当前屏幕是否亮屏
         */
        void onScreenChanged(boolean isScreenOn);
    }
}
