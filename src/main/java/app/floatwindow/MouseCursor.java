/*
 * Draws a pointer image as an overlay window at given coordinates through a lazily created
 * singleton. The first show inflates the view and adds it to the window manager. Later calls only
 * move it, and hide removes it so that the next show adds a fresh one.
 */
package app.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.desktop.share.WindowManagerHolder;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.PositionBean;
import com.hihonor.remotedesktop.ui.view.floatwindow.DoodleView;

public class MouseCursor {
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    public static volatile MouseCursor instance;

    public Context context;

    public LayoutInflater inflater;

    public WindowManager windowManager;

    public WindowManager.LayoutParams cursorParams;

    public ImageView cursorView;

    public WindowManager.LayoutParams layoutParams;

    /**
     * True while cursorView is attached; show uses it to choose between addView and
     * updateViewLayout.
     */
    public boolean added;

    public DoodleView doodleView;

    public boolean doodleAdded;

    public MouseCursor() {
        context = DesktopApp.getCachedContext();
    }

    public static MouseCursor getInstance() {
        if (instance == null) {
            synchronized (MouseCursor.class) {
                if (instance == null) {
                    instance = new MouseCursor();
                }
            }
        }
        return instance;
    }

    public void show(PositionBean position) {
        if (!added) {
            windowManager = WindowManagerHolder.getInstance(context).getWindowManager();
            // Top-left gravity makes x and y pixel offsets from the window's top-left corner.
            layoutParams = CommonUtils.createOverlayLayoutParams(201328168,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, -1);
            inflater = LayoutInflater.from(context.getApplicationContext());
            View view = inflater.inflate(R.layout.mouse_layout, null);
            if (view instanceof ImageView) {
                cursorView = (ImageView) view;
            }
            // If getXp or getYp returns a fractional value, the int cast drops the fraction; for
            // example, 12.7 becomes 12.
            layoutParams.x = (int) position.getXp();
            layoutParams.y = (int) position.getYp();
            windowManager.addView(cursorView, layoutParams);
            added = true;
        } else {
            layoutParams.x = (int) position.getXp();
            layoutParams.y = (int) position.getYp();

            windowManager.updateViewLayout(cursorView, layoutParams);
        }
    }

    public void hide() {
        // Returns when nothing was shown or the cursor is already hidden, so removeView only runs
        // on an attached view.
        if (windowManager == null || !added) {
            return;
        }
        windowManager.removeView(cursorView);
        // Resetting added makes the next show inflate and add a new view with new params.
        added = false;
    }
}
