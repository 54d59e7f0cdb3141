/*
 * A lazily created singleton that keeps the application context of whichever context first calls
 * getInstance and hands out the window service from it; later calls ignore their context argument.
 */
package app.desktop.share;

import android.content.Context;
import android.view.WindowManager;

public class WindowManagerHolder {
    public static volatile WindowManagerHolder instance;

    public Context appContext;

    public WindowManagerHolder(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 单例模式获取WindowManagerHolder对象
     *
     * @param context 上下文
     * @return WindowManagerHolder
     */
    public static WindowManagerHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (WindowManagerHolder.class) {
                if (instance == null) {
                    instance = new WindowManagerHolder(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取windowManager
     *
     * @return WindowManager
     */
    public WindowManager getWindowManager() {
        Object mgr = appContext.getSystemService(Context.WINDOW_SERVICE);
        // Returns null when the service is not a WindowManager, which is why callers such as
        // RotationHandler and ShareManager check for null.
        return mgr instanceof WindowManager ? (WindowManager) mgr : null;
    }

}
