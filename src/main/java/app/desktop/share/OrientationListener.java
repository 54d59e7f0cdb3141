/*
 * Forwards each raw sensor reading, in degrees or ORIENTATION_UNKNOWN, to its RotationHandler,
 * which decides whether the floating window must follow.
 */
package app.desktop.share;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public final RotationHandler owner;

    public OrientationListener(RotationHandler owner, Context context, int rate) {
        super(context, rate);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        owner.handleOrientation(orientation);
    }
}
