/*
 * Gives lazy, double-checked singleton access to the private preferences file named "AppConfig"
 * and reads string values from it, fetching the preferences again through the cached application
 * context on every read.
 */
package app.desktop.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.remotedesktop.DesktopApp;

public class AppConfigStore {

    public static volatile AppConfigStore instance;

    public static AppConfigStore getInstance() {
        if (instance == null) {
            synchronized (AppConfigStore.class) {
                if (instance == null) {
                    instance = new AppConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched on each call instead of being kept in a field, so the cached context must be
     * available whenever a value is read.
     */
    public final SharedPreferences getPrefs() {
        return DesktopApp.getCachedContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

}
