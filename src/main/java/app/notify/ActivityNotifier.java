/*
 * Receives activity notification callbacks as a Bundle and reads the target package name under the
 * "toPackage" key. When a non-empty name is found and a listener is set, the listener is cast to
 * ConnectModel and asked to show a floating message for that package. A null Bundle or a parcel
 * read error is logged, and nothing is shown.
 */
package app.notify;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.CommonUtils;

import app.region.ConnectModel;

import com.huawei.android.app.IHwActivityNotifierEx;

/**
 * HwActivity notification.
 *
 */
public class ActivityNotifier extends IHwActivityNotifierEx {
    private static final String TAG = "ActivityNotifier";

    private static final String KEY_TO_PACKAGE = "toPackage";

    public ActivityNotifierListener listener;

    public boolean enabled;

    /**
     * get instance with listener
     *
     * @param listener ActivityNotifierListener
     */
    public ActivityNotifier(ActivityNotifierListener listener) {
        enabled = false;
        this.listener = listener;
    }

    @Override
    public void call(Bundle extras) {
        if (extras == null) {
            CommonUtils.logErrorIfEnabled(TAG, "extras is null");
            return;
        }
        String toPackage = null;
        try {
            // A BadParcelableException while unparcelling leaves toPackage null, which the check
            // below then filters out.
            toPackage = extras.getString(KEY_TO_PACKAGE);
        } catch (BadParcelableException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "getString error!");
        }
        if (!TextUtils.isEmpty(toPackage) && listener != null) {
            ((ConnectModel) listener).showFloatMessage(toPackage);
        }
    }
}
