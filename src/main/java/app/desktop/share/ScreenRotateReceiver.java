/*
 * On a broadcast, reads the display rotation from its FloatViewManager and moves every registered
 * floating menu to the same relative spot on the resized screen. Each menu's position is stored as
 * x and y weights, which are multiplied by the current screen width and height, so a menu keeps
 * its proportional place across orientations.
 */
package app.desktop.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Surface;

import app.floatwindow.FloatMenu;
import app.util.CommonUtils;

public class ScreenRotateReceiver extends BroadcastReceiver {
    public final FloatViewManager owner;

    public ScreenRotateReceiver(FloatViewManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is nothing to measure until the owning manager has been given a window manager.
        if (owner.windowManager == null) {
            return;
        }

        int rotation = owner.windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_0) {
            CommonUtils.logInfoIfEnabled("ScreenRotateMonitor", "rotation:" + rotation);

            owner.listeners.forEach(it -> {
                // Every listener is cast to FloatMenu, so the list may hold only that type.
                // Example: an x weight of 0.5 on a 1080-pixel-wide screen puts x at 540.
                FloatMenu menu = (FloatMenu) it;
                if (menu.windowManager != null) {
                    float curWeightX = menu.floatLayout.getCurXWeight();
                    float curWeightY = menu.floatLayout.getCurYWeight();
                    menu.layoutParams.x = (int) (CommonUtils.getScreenWidth(menu.context) * curWeightX);
                    menu.layoutParams.y = (int) (CommonUtils.getScreenHeight(menu.context) * curWeightY);
                    menu.windowManager.updateViewLayout(menu.floatLayout, menu.layoutParams);
                    menu.floatLayout.onLayoutUpdated();
                    CommonUtils.logInfoIfEnabled("FloatViewManager", "update, curWeightX:" + curWeightX
                            + "curWeightY:" + curWeightY);
                }
            });
        }
    }
}
