package app.core.desktop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user lets this app draw over other apps (the float window).
 */
public class FloatPermissionHelper {
    private static volatile FloatPermissionHelper instance;

    public static FloatPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (FloatPermissionHelper.class) {
                if (instance == null) {
                    instance = new FloatPermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the "display over other apps" settings page for this package
     *
     * @param activity the activity that asks
     */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
