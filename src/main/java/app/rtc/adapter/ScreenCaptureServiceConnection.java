package app.rtc.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.rtc.ScreenCaptureService;

/**
 * Tracks whether ScreenCaptureService is connected; ShareModeController.stop unbinds it either
 * way.
 */
public class ScreenCaptureServiceConnection implements ServiceConnection {
    private static final String TAG = "ScreenCaptureServiceConnection";

    public boolean mConnected;

    /**
     * on screenCapture server Connected
     * @param name component name
     * @param service binder
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the capture service sets the flag; other components are ignored.
        if (name != null && ScreenCaptureService.class.getName().equals(name.getClassName())) {
            mConnected = true;
            CommonUtils.logDebug(TAG, "onServiceConnected: mServer OK");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared for any component, unlike the connect check.
        mConnected = false;
    }
}
