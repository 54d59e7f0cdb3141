/*
 * Shows or hides the mouse cursor overlay as the peer moves and clicks. msgId 16 messages store
 * the latest mouse event in mouseState and hide the cursor for events 1 and 4. msgId 15 position
 * messages then act on that stored event, hiding the cursor for 1 or 4 and showing it at the
 * position for 2. Messages are ignored while mState is 0, and pause, stop and release all hide the
 * cursor.
 */
package app.remote.mode;

import app.floatwindow.MouseCursor;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MouseEventBean;
import com.hihonor.remotedesktop.bean.MousePositionBean;
import com.hihonor.remotedesktop.bean.PositionBean;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

/**
 * 指令分享模式
 *
 */
public class InstructMode extends ShareModeController {

    /**
     * Last event from a msgId 16 message; it starts at 0, so position messages arriving before any
     * event only log an error.
     */
    public int mouseState;

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        if (mState == 0) {
            CommonUtils.logWarnIfEnabled("InstructMode", "mode is instruct,but remote service is pause");
            return;
        }
        MessageBean<Object> messageBean =
                CommonUtils.parseJsonOptional(message, MessageBean.class).orElse(null);
        if (messageBean == null) {
            return;
        }
        final int msgId = messageBean.getMsgId();
        if (msgId == 15) {
            try {
                MessageBean<MousePositionBean<PositionBean>> positionMessageBean =
                        CommonUtils.parseJsonOptional(message,
                                new PositionTypeReference(this)).orElse(null);
                if (positionMessageBean != null) {
                    // Conversion runs before the state check, so a RemoteDesktopException from it
                    // is logged even when the cursor would only have been hidden.
                    PositionBean positionBean = CommonUtils.convertPosition(positionMessageBean.getMessage());
                    // Example: after an event 2 message, a position message shows the cursor
                    // there; after event 4 it hides it; a stored 3 only logs.
                    switch (mouseState) {
                        case 1:
                        case 4:
                            MouseCursor.getInstance().hide();
                            return;
                        case 2:
                            MouseCursor.getInstance().show(positionBean);
                            return;
                        default:
                            CommonUtils.logErrorIfEnabled("InstructMode", "mouseState is error");
                            break;
                    }
                }
            } catch (RemoteDesktopException e) {
                CommonUtils.logErrorIfEnabled("InstructMode", "get position data fail when showMouse");
            }
        } else if (msgId == 16) {
            MessageBean<MouseEventBean> mouseEventBean =
                    CommonUtils.parseJsonOptional(message,
                            new MouseEventTypeReference(this)).orElse(null);
            if (mouseEventBean != null) {
                mouseState = mouseEventBean.getMessage().getEvent();
                if (mouseState == 1
                        || mouseState == 4) {
                    MouseCursor.getInstance().hide();
                }
            }
        }
    }

    /**
     * Nothing to set up; the cursor is shown only when position messages arrive.
     */
    @Override
    public void prepare() {

    }

    @Override
    public void pause() {
        super.pause();
        MouseCursor.getInstance().hide();
    }

    @Override
    public void stop() {
        super.stop();
        MouseCursor.getInstance().hide();
    }

    @Override
    public void release() {
        MouseCursor.getInstance().hide();
    }

}
