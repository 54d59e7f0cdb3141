/*
 * Draws the remote peer's doodle strokes on a full-screen overlay held by the MouseCursor
 * singleton. prepare inflates doodle_layout and adds it to the window only while doodleAdded is
 * false. onMessage passes msgId 18 messages to doodle while the mode is running and no dialog is
 * showing, and doodle either clears the view or appends the converted positions. pause and stop
 * clear the drawing after the base class handling, and release clears and removes the overlay so a
 * later prepare can add a new one.
 */
package app.remote.mode;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.desktop.share.ShareManager;
import app.desktop.share.WindowManagerHolder;
import app.floatwindow.MouseCursor;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MousePositionBean;
import com.hihonor.remotedesktop.bean.PositionBean;
import com.hihonor.remotedesktop.ui.view.floatwindow.DoodleView;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import java.util.List;

/**
 * 涂鸦分享模式
 *
 */
public class DoodleMode extends ShareModeController{

    @Override
    public void onMessage(String message) {
        // The base class sees every message first, even while paused; the filters below apply only
        // to this mode's own handling.
        super.onMessage(message);

        if (mState == 0 || TextUtils.isEmpty(message) ||
                ShareManager.getInstance().isDialogShowing()) {
            CommonUtils.logWarnIfEnabled("DoodleMode",
                    "mode is doodle,but remote service is pause or message is empty");
            return;
        }

        MessageBean<Object> messageBean =
                CommonUtils.parseJsonOptional(message, MessageBean.class).orElse(null);
        if (messageBean == null) {
            return;
        }

        final int msgId = messageBean.getMsgId();
        if (msgId == 18) {
            doodle(message);
        }
    }

    // 解析json，画线
    private void doodle(String message) {
        // errorInfo tracks the stage reached: an exception before the parse finishes logs the
        // empty-message text, one during clearing or conversion logs the parsing text.
        String errorInfo = "doodle event message is empty";
        try {
            if (TextUtils.isEmpty(message)) {
                CommonUtils.logErrorIfEnabled("DoodleMode", errorInfo);
                return;
            }
            MessageBean<MousePositionBean<List<PositionBean>>> mouseMessage =
                    CommonUtils.parseJsonOptional(message,
                            new MousePositionTypeReference(this)).orElse(null);
            if (mouseMessage == null) {
                return;
            }
            errorInfo = "RemoteDesktopException when parsing doodle message";
            // State 1 wipes the drawing and ignores any positions in the message; any other state
            // appends the positions to the strokes.
            if (mouseMessage.getMessage().getState() == 1) {
                MouseCursor.getInstance().doodleView.clear();
                return;
            }
            // 将MousePositionBean转换为List<PositionBean>
            List<PositionBean> positionBeans = CommonUtils.convertPositions(mouseMessage.getMessage());
            MouseCursor.getInstance().doodleView.addPositions(positionBeans);
        } catch (RemoteDesktopException e) {
            CommonUtils.logErrorIfEnabled("DoodleMode", errorInfo);
        }
    }

    @Override
    public void prepare() {
        MouseCursor mouseCursor = MouseCursor.getInstance();
        // 添加涂鸦悬浮层
        if (!mouseCursor.doodleAdded) {
            mouseCursor.windowManager =
                    WindowManagerHolder.getInstance(mouseCursor.context).getWindowManager();
            mouseCursor.layoutParams = CommonUtils.createOverlayLayoutParams(201328152,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    CommonUtils.getScreenHeight(mouseCursor.context), Gravity.TOP | Gravity.LEFT,
                    -CommonUtils.getStatusBarHeight(mouseCursor.context));
            mouseCursor.inflater = LayoutInflater.from(mouseCursor.context.getApplicationContext());
            View view = mouseCursor.inflater.inflate(R.layout.doodle_layout, null);
            // If the inflated root is not a DoodleView nothing is added and doodleAdded stays
            // false, so the next prepare tries again.
            if (view instanceof DoodleView) {
                mouseCursor.doodleView = (DoodleView) view;
                mouseCursor.windowManager.addView(mouseCursor.doodleView, mouseCursor.layoutParams);
                mouseCursor.doodleAdded = true;
            }
        }
    }

    @Override
    public void pause() {
        // pause and stop clear the view after the base call and assume prepare already
        // created doodleView.
        super.pause();
        MouseCursor.getInstance().doodleView.clear();
    }

    @Override
    public void release() {
        // Removes the view only if it was added. Resetting doodleAdded lets the next prepare
        // add a fresh overlay.
        MouseCursor mouseCursor = MouseCursor.getInstance();
        if (mouseCursor.windowManager != null && mouseCursor.doodleAdded) {
            mouseCursor.doodleView.clear();
            mouseCursor.windowManager.removeView(mouseCursor.doodleView);
            mouseCursor.doodleAdded = false;
        }
    }

    @Override
    public void stop() {
        super.stop();
        MouseCursor.getInstance().doodleView.clear();
    }
}
