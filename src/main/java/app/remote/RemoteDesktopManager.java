/*
 * Routes signalling messages to one of three share modes and switches between them on request.
 * init builds the single instance, which initialises the RTC adapter and RemoteDesktopService,
 * keeps modes 1, 2 and 3 from CommonUtils.getShareMode, starts in mode 1 and subscribes to
 * MessageCenter. onMessage reads the msgId: 14 releases the current mode, selects and prepares the
 * requested one and forwards the message to it, while 13, 15, 16 and 18 go straight to the current
 * mode. sendToMode starts sharing through the current mode.
 */
package app.remote;

import android.content.Context;
import android.text.TextUtils;

import app.message.MessageCenter;
import app.remote.mode.ShareModeController;
import app.remote.mode.ShareModeListener;
import app.sender.RemoteDesktopService;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.WorkModeBean;
import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import java.util.HashMap;

/**
 * 远程桌面管理
 *
 */
public class RemoteDesktopManager implements MessageCenter.MessageListener {

    /**
     * Set only by init; getInstance throws until then.
     */
    public volatile static RemoteDesktopManager instance;

    /**
     * Receives the forwarded messages; it is always one of the values held in modes.
     */
    public ShareModeListener currentMode;

    /**
     * Keys are the work-mode numbers carried by msgId 14 messages.
     */
    public HashMap<Integer, ShareModeListener> modes = new HashMap<>();

    public RemoteDesktopManager(Context context) {
        RtcAdapterImpl.initInstance(context);
        RemoteDesktopService.init(context);
        currentMode =
                CommonUtils.getShareMode(1);
        modes.put(1, currentMode);
        modes.put(2,
                CommonUtils.getShareMode(2));
        modes.put(3,
                CommonUtils.getShareMode(3));
        MessageCenter.getInstance().listeners.add(this);
    }

    @Override
    public void onMessage(String message) {
        //消息为空时，直接返回
        if (TextUtils.isEmpty(message)) {
            CommonUtils.logErrorIfEnabled("RemoteDesktopMgr", "message is empty in onMessage");
            return;
        }
        // This parse reads only the envelope to pick a branch; unparseable text yields null and is
        // ignored, and the typed parse runs only for msgId 14.
        MessageBean<Object> messageBean =
                CommonUtils.parseJsonOptional(message, MessageBean.class).orElse(null);
        if (messageBean == null) {
            return;
        }

        switch (messageBean.getMsgId()) {
            case 14:
                MessageBean<WorkModeBean> workModeBean =
                        CommonUtils.parseJsonOptional(message, new WorkModeTypeReference(this))
                                .orElse(null);
                if (workModeBean == null) {
                    return;
                }
                // Example: mode 2 releases the current mode, then selects and prepares
                // modes.get(2); release also runs when the requested mode is already current,
                // which is then prepared again.
                final int mode = workModeBean.getMessage().getMode();
                currentMode.release();
                // An unknown mode falls back to sharing, as CommonUtils.getShareMode maps it.
                currentMode = modes.getOrDefault(mode, modes.get(1));
                // prepare sets up the new mode. No break follows, so the msgId 14 message
                // itself also reaches the new mode.
                currentMode.prepare();
                // 继续交给新模式处理该消息
            case 13:
            case 15:
            case 16:
            case 18:
                currentMode.onMessage(message);
                break;
            default:
                break;
        }
    }

    public static RemoteDesktopManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("getInstance() : RemoteDesktopMgr is null, " +
                    "maybe you forget to init it first.");
        }
        return instance;
    }

    /**
     * Double-checked creation; a second call only logs, so the Context from the first call is the
     * one used.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RemoteDesktopManager.class) {
                if (instance == null) {
                    instance = new RemoteDesktopManager(context);
                }
            }
        } else {
            CommonUtils.logInfoIfEnabled("RemoteDesktopMgr", "RemoteDesktopMgr already initialized");
        }
    }

    /**
     * 发送消息给当前模式，启动分享
     *
     * @param message 消息
     */
    public void sendToMode(String message) {
        // The cast requires the current mode to be a ShareModeController; a RemoteDesktopException
        // from startShare is logged and not rethrown.
        try {
            ((ShareModeController) this.currentMode).startShare(message);
        } catch (RemoteDesktopException e) {
            CommonUtils.logErrorIfEnabled("RemoteDesktopMgr", "startService fail");
        }
    }
}
