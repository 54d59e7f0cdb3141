/*
 * Carries out closing the remote desktop once the user confirms the float menu's close dialog.
 */
package app.floatwindow;

import android.content.DialogInterface;

import app.dialog.DialogListener;
import app.remote.RemoteDesktopManager;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;

public class CloseConfirmListener implements DialogListener {
    public final FloatMenu menu;

    public CloseConfirmListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        long nowMills = System.currentTimeMillis();
        // Session length in milliseconds since menu.startTime; for example, a start of 1000 and a
        // now of 61000 give 60000.
        long duration = nowMills - menu.startTime;
        CommonUtils.reportEvent(
            13, "{\"timeMillis\":%s}", String.valueOf(duration));
        CommonUtils.reportEvent(12,
            null, null);
        // Stops the active mode before the close callback and hide run, so both happen after the
        // session has stopped.
        RemoteDesktopManager.getInstance().currentMode.stop();
        if (menu.closeCallback != null) {
            menu.closeCallback.onClose();
            // The callback is for this one close.
            menu.closeCallback = null;
        }
        menu.hide();
        CommonUtils.recordMessage(System.currentTimeMillis(),
            menu.context.getString(R.string.close_hw_desktop),
            2);
    }

    /**
     * Nothing to do here: the dialog built by showDialog dismisses itself before calling this.
     */
    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
}
