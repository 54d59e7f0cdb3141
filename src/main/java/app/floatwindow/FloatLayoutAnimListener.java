/*
 * Blocks taps on a FloatLayout's root view while an animation runs, then restores them and
 * refreshes the layout's state.
 */
package app.floatwindow;

import android.animation.Animator;

import com.hihonor.remotedesktop.ui.view.floatwindow.FloatLayout;

public class FloatLayoutAnimListener implements Animator.AnimatorListener {
    public final FloatLayout floatLayout;

    public FloatLayoutAnimListener(FloatLayout layout) {
        floatLayout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        floatLayout.rootView.setEnabled(false);
        floatLayout.rootView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        floatLayout.rootView.setEnabled(true);
        floatLayout.rootView.setClickable(true);
        floatLayout.refreshState();
    }

    /**
     * Needs no handling: Animator also calls onAnimationEnd after a cancel, and that call
     * re-enables the view.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
