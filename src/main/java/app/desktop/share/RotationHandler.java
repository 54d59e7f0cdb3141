/*
 * Turns raw sensor angles into one of four screen rotations and tells the connect model to update
 * its float window once the display has caught up. It remembers the last accepted angle and
 * rotation so that a repeated reading at an angle already accepted is still passed on. Angles that
 * fall between the bands are treated as unknown.
 */
package app.desktop.share;

import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import app.region.ConnectModel;

import com.hihonor.remotedesktop.DesktopApp;

public class RotationHandler {

    public RotationCallback callback;

    public OrientationEventListener orientationListener;

    public int lastRotation = -1;

    /**
     * Both start at -1, the same value as ORIENTATION_UNKNOWN, until the first reading is
     * accepted.
     */
    public int lastAngle = -1;

    /**
     * 构造函数
     *
     * @param callback 回调
     */
    public RotationHandler(RotationCallback callback) {
        this.callback = callback;
    }

    public final void handleOrientation(int orientation) {

        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        int rotateAngle = OrientationEventListener.ORIENTATION_UNKNOWN;
        int surfaceVal = -1;

        // 将传感器角度映射为旋转角度及对应的屏幕旋转值
        if (orientation < 25 || orientation > 335) {
            rotateAngle = 0;
            surfaceVal = Surface.ROTATION_0;
        } else if (orientation > 65 && orientation < 115) {
            rotateAngle = 90;
            surfaceVal = Surface.ROTATION_270;
        } else if (orientation > 155 && orientation < 205) {
            rotateAngle = 180;
            surfaceVal = Surface.ROTATION_180;
        } else if (orientation > 245 && orientation < 295) {
            rotateAngle = 270;
            surfaceVal = Surface.ROTATION_90;
        }

        WindowManager windowManager = WindowManagerHolder.getInstance(DesktopApp.getCachedContext())
                .getWindowManager();
        // Without a window manager, the display is taken to be at ROTATION_0.
        int displayVal = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();

        // Example: a sensor reading of 100 gives ROTATION_270. If the display already reports
        // ROTATION_270, the update goes ahead; if not, it still goes ahead when the previously
        // accepted angle was also 90.
        boolean rotationSatisfied = (displayVal == surfaceVal)
                || (rotateAngle == lastAngle && displayVal != surfaceVal);
        if (this.callback != null && rotationSatisfied) {
            boolean windowParamChange = true;
            if (rotateAngle == OrientationEventListener.ORIENTATION_UNKNOWN
                    && (rotateAngle != lastAngle || lastRotation == surfaceVal)) {
                windowParamChange = false;
            }
            ((ConnectModel) callback).updateFloatWindow(windowParamChange, displayVal);
            this.lastRotation = surfaceVal;
            this.lastAngle = rotateAngle;
        }
    }

    public interface RotationCallback {
    }
}
