/*
 * Runs one screen-share session for a remote desktop peer. startShare binds the capture service,
 * builds a media-projection result intent from the system projection manager and hands it to the
 * RTC adapter. It then registers this instance as sender, RTC and event listener, posts the config
 * to signalling and joins the RTC room. The signalling and RTC callbacks each record their own
 * connected flag and turn transitions into EventDispatcher events, and the connected event goes
 * out only once both flags are true. A msgId 13 request is answered with state 0 or 2, or with a
 * dialog, and pause, stop and destroy tear the session down in stages, sharing the static mState
 * and sActive across instances.
 */
package app.remote.mode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import app.util.CommonUtils;

import app.desktop.share.NetworkStateMonitor;
import app.desktop.share.ShareManager;
import app.dialog.DialogHelper;
import app.event.EventDispatcher;
import app.projection.IProjectionManager;
import app.rtc.adapter.ProjectionManagerAdapter;
import app.rtc.adapter.RtcAdapter;
import app.rtc.adapter.ScreenCaptureServiceConnection;
import screen.capture.ScreenVideoCapture;
import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.ServiceStateBean;
import com.hihonor.remotedesktop.bean.TopAppInfoBean;
import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import com.hihonor.remotedesktop.rtc.ScreenCaptureService;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;

import java.util.Locale;
import java.util.Optional;

public class ShareModeController implements ShareModeListener,
        SenderFactory.SenderListener,
        RtcAdapter.RtcListener,
        EventDispatcher.ChangeListener {

    /**
     * Set when the protection dialog is shown; while that dialog is showing,
     * parseRequestShareResponse ignores further share requests.
     */
    public AlertDialog mRequestDialog;

    /**
     * -1 before the first pause and after stop; pause and sendServiceState set 0.
     * updateShareState sends 12 for 1, 11 for 0, and only logs any other value. Shared by the
     * three mode instances, so a mode switch keeps a paused session paused.
     */
    public static int mState = -1;

    private static final String TAG = "ShareMode";

    public Context mContext;

    /**
     * Static, so it is reused by any instance's startShare; stop unbinds it and nulls it, so the
     * next startShare creates a fresh connection.
     */
    public static ScreenCaptureServiceConnection mConn;

    /**
     * The mode instance whose startShare runs the session: it holds the listener registrations and
     * the two connected flags, whichever mode is current when the session ends.
     */
    public static ShareModeController sActive;

    /**
     * Set by onRtmStateChange and read by onRtcStateChange (and the reverse for mIsRtcConnected);
     * volatile so each callback sees the other's latest write across threads.
     */
    public volatile boolean mIsRtmConnected = false;

    public volatile boolean mIsRtcConnected = false;

    /**
     * Uses the application's cached context, which later supplies the strings for records and
     * messages.
     */
    public ShareModeController() {
        mContext = DesktopApp.getCachedContext();
    }

    @Override
    public void pause() {
        // Setting 0 first means a later updateShareState (event 5) re-sends msgId 11, the same
        // message sent below.
        mState = 0;
        RtcAdapterImpl rtcAdapter = (RtcAdapterImpl) RtcAdapter.getInstance();
        // Prompts stay suppressed until stop clears the flag again.
        rtcAdapter.setPromptSuppressed(true);
        ZegoExpressEngine engine = rtcAdapter.engine;
        if (engine != null) {
            // Unlike stop, the room is not left here, so only the outgoing stream ends.
            engine.stopPublishingStream();
        }
        sendMsgId(11);
        long now = System.currentTimeMillis();
        String tips = mContext.getString(R.string.pause_hw_desktop);
        // The same timestamp and tip text go to both the sent record and the local message log,
        // the latter with type 3.
        CommonUtils.sendRecord(now, tips);
        CommonUtils.recordMessage(now, tips, 3);
    }

    /*
     * start屏幕共享
     * @param config config
     */
    public void startShare(String config) {
        Intent intent = new Intent();
        intent.setClass(DesktopApp.getCachedContext(), ScreenCaptureService.class);
        // Reused across calls until stop unbinds and clears it.
        if (mConn == null) {
            mConn = new ScreenCaptureServiceConnection();
        }
        try {
            // A SecurityException is only logged, and setup goes on without the service binding.
            DesktopApp.getCachedContext().bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            CommonUtils.logErrorIfEnabled(TAG, "bindService failed");
        }
        ProjectionManagerAdapter adapter = ProjectionManagerAdapter.getInstance(DesktopApp.getCachedContext());
        IProjectionManager manager = adapter.mediaProjectionManager;
        // Stays empty unless the manager exists, createProjection returns a projection and that
        // projection has a binder; each failure is only logged.
        Optional<Intent> optional = Optional.empty();
        if (manager == null) {
            CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "mMediaProjectionManager is null");
        } else {
            try {
                // Asks the system for a projection for this app's own uid and package, as read by
                // ProjectionManagerAdapter.
                IInterface projection = manager.createProjection(adapter.mUid, adapter.mPackageName, 0, false);
                if (projection == null) {
                    CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "create projection error");
                } else {
                    IBinder binder = projection.asBinder();
                    if (binder == null) {
                        CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "getBinder error");
                    } else {
                        Bundle bundle = new Bundle();
                        // The binder is stored under the extra key that the platform's
                        // getMediaProjection reads from a result intent, so the intent has the
                        // shape of a consent-screen result.
                        bundle.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtras(bundle);
                        optional = Optional.of(resultIntent);
                    }
                }
            } catch (RemoteException e) {
                CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "getMediaProjectionIntent occour Exception");
            }
        }
        RtcAdapter rtcAdapter = RtcAdapter.getInstance();
        // If any step above failed, this throws RemoteDesktopException before any listener is
        // registered or the room is joined.
        Intent projectionIntent = optional.orElseThrow(() ->
                new RemoteDesktopException("projection intent is null"));
        ((RtcAdapterImpl) rtcAdapter).dataIntent = projectionIntent;
        // A session stopped without destroy left its owner registered: that registration is
        // replaced, not doubled.
        ((RemoteDesktopService) SenderFactory.getInstance()).mListeners.remove(sActive);
        RtcAdapter.getInstance().mListeners.remove(sActive);
        EventDispatcher.getInstance().removeListener(sActive);
        // From here this instance owns the session, so destroy removes its registrations even when
        // called on another mode instance.
        sActive = this;
        // Both flags restart false, so the connected event (1) needs fresh connect callbacks from
        // both sides in this session.
        mIsRtmConnected = false;
        mIsRtcConnected = false;
        ((RemoteDesktopService) SenderFactory.getInstance()).mListeners.add(this);
        RtcAdapter.getInstance().mListeners.add(this);
        // Signalling is started before the RTC join; each side reports back through
        // onRtmStateChange and onRtcStateChange, in whichever order they arrive.
        SenderFactory.getInstance().post(config);
        RtcAdapter.getInstance().joinRoom(config);
        // Event 5 from EventDispatcher reaches onChanged, which runs updateShareState.
        EventDispatcher.getInstance().addListener(5, this);
    }

    @Override
    public void stop() {
        // The binding made by startShare is released whether or not the service has connected yet.
        if (mConn != null) {
            DesktopApp.getCachedContext().unbindService(mConn);
            mConn = null;
        }
        // Ends the system-side projection; a RemoteException or a missing manager is only logged,
        // so teardown continues.
        IProjectionManager manager = ProjectionManagerAdapter.getInstance(DesktopApp.getCachedContext()).mediaProjectionManager;
        if (manager != null) {
            try {
                manager.stopActiveProjection();
            } catch (RemoteException e) {
                CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "Error checking projection permissions");
            }
        } else {
            CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "mMediaProjectionManager is null");
        }
        RtcAdapterImpl rtcAdapter = (RtcAdapterImpl) RtcAdapter.getInstance();
        MediaProjection projection = rtcAdapter.mediaProjection;
        // Stops the projection object held by the RTC adapter and clears the adapter's reference
        // to it.
        if (projection != null) {
            projection.stop();
            rtcAdapter.mediaProjection = null;
        }
        ZegoExpressEngine engine = rtcAdapter.engine;
        if (engine != null) {
            // Leaves the room, then turns off custom video capture and adaptive audio bitrate on
            // the main channel; the engine itself stays, and only destroy releases it.
            engine.logoutRoom(rtcAdapter.roomId);
            rtcAdapter.engine.enableCustomVideoCapture(false, rtcAdapter.captureConfig, ZegoPublishChannel.MAIN);
            rtcAdapter.engine.enableTrafficControl(false, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value(),
                    ZegoPublishChannel.MAIN);
            ScreenVideoCapture videoCapture = rtcAdapter.captureHandler;
            if (videoCapture != null) {
                // Detaches the capture metrics listener so the stopped capture no longer reports
                // to it.
                videoCapture.setMetricsListener(null);
            }
        }
        rtcAdapter.setPromptSuppressed(false);
        // Event 6, when it reaches onRtcStateChange, only clears mIsRtcConnected and dispatches
        // nothing.
        rtcAdapter.dispatchState(6, -1);
        CommonUtils.logDebug("RtcAdapterImpl", "stop service success");
        RemoteDesktopService service = (RemoteDesktopService) SenderFactory.getInstance();
        // Signalling disconnects and the service stops following network changes, while the
        // listeners stay registered until destroy or the next startShare.
        service.rtmClient.disconnect();
        NetworkStateMonitor.INSTANCE.removeListener(service);
        mState = -1;
    }

    public void destroy() {
        // Removes the registrations of sActive, the session owner, and falls back to this instance
        // when no session has been started.
        ShareModeController owner = sActive != null ? sActive : this;
        sActive = null;
        RemoteDesktopService service = (RemoteDesktopService) SenderFactory.getInstance();
        service.mListeners.remove(owner);
        RtcAdapter.getInstance().mListeners.remove(owner);
        //此处直接销毁引擎,不需给RTC状态信息
        RtcAdapterImpl rtcAdapter = (RtcAdapterImpl) RtcAdapter.getInstance();
        if (rtcAdapter.engine != null) {
            // The engine is destroyed directly with no state callback, and the field is cleared so
            // later pause and stop calls skip their engine steps.
            ZegoExpressEngineInternalImpl.destroyEngine(null);
            rtcAdapter.engine = null;
        }
        EventDispatcher.getInstance().removeListener(owner);
    }

    /**
     * Delegates to the adapter's startPublishing, the counterpart of the stopPublishingStream call
     * in pause.
     */
    public void resumePublishing() {
        ((RtcAdapterImpl) RtcAdapter.getInstance()).startPublishing();
    }

    /**
     * Forwards the state unchanged to the RTC adapter singleton.
     */
    public void setRtcState(int state) {
        RtcAdapter.getInstance().setRtcState(state);
    }

    @Override
    public void release() {
    }

    public void sendServiceState(int code) {
        mState = 0;
        // Sends a msgId 13 message carrying code as its state, the reply to the request handled in
        // onMessage, then records the reject tip text whatever the code is.
        MessageBean<ServiceStateBean> bean = buildStateMessage(code);
        SenderFactory.getInstance().send(bean.toJsonString());
        CommonUtils.sendRecord(System.currentTimeMillis(), mContext.getString(R.string.reject_hw_desktop));
    }

    /*
     * 接收服务端发送过来的socket消息注册的方法
     */
    @Override
    public void onMessage(String msg) {
        // Null or empty messages are logged and dropped before any JSON parsing.
        if (TextUtils.isEmpty(msg)) {
            CommonUtils.logErrorIfEnabled(TAG, "message is empty in onMessage");
            return;
        }
        // Unparseable JSON yields null and is ignored, as is any msgId other than 13.
        MessageBean messageBean = CommonUtils.parseJsonOptional(msg, MessageBean.class).orElse(null);
        if (messageBean != null && messageBean.getMsgId() == 13) {
            parseRequestShareResponse();
        }
    }

    @Override
    public void prepare() {}

    /**
     * rtc状态更新
     *
     * @param event 状态
     * @param code  参数
     */
    @Override
    public void onRtcStateChange(int event, int code) {
        CommonUtils.logDebug(TAG, "rtc onStateChange event = " + event + " eventParam = " + code);
        CommonUtils.logDebug(TAG, "rtc onStateChange: mIsRtmConnected = " + mIsRtmConnected);
        // Event 1 marks RTC up and dispatches (1,-1) only if signalling is already up, mirroring
        // STATE_CONNECTED; events 2, 3 and 5 mark RTC down and dispatch 4 with codes 5, 4 and 3.
        switch (event) {
            case 1:
                mIsRtcConnected = true;
                //RTC连接成功
                if (mIsRtmConnected) {
                    EventDispatcher.getInstance().dispatch(1, -1);
                }
                break;
            case 2:
                mIsRtcConnected = false;
                EventDispatcher.getInstance().dispatch(4, 5);
                break;
            case 3:
                mIsRtcConnected = false;
                EventDispatcher.getInstance().dispatch(4, 4);
                break;
            case 4:
                // Event 4 counts only with code 1; as with STATE_CLOSED, event 3 is dispatched
                // only when signalling is down too, so whichever side goes down last reports it.
                if (code == 1) {
                    mIsRtcConnected = false;
                    if (!mIsRtmConnected) {
                        EventDispatcher.getInstance().dispatch(3, -1);
                    }
                }
                break;
            case 5:
                mIsRtcConnected = false;
                EventDispatcher.getInstance().dispatch(4, 3);
                break;
            case 6:
                mIsRtcConnected = false;
                break;
            default:
        }
        CommonUtils.logDebug(TAG, "rtc onStateChange: mIsRtcConnected = " + mIsRtcConnected);
    }


    /**
     * Signalling state from the sender. Connected sets the flag and dispatches (1,-1) once RTC is
     * up too; reconnected dispatches 2; a failure or a lost network dispatch 4 with 1 or 2; closed
     * dispatches 3 only when RTC is down as well.
     */
    @Override
    public void onRtmStateChange(int state) {
        CommonUtils.logDebug(TAG, "rtm onStateChange state = " + state);
        switch (state) {
            case RemoteDesktopService.STATE_CONNECTED:
                mIsRtmConnected = true;
                if (mIsRtcConnected) {
                    EventDispatcher.getInstance().dispatch(1, -1);
                }
                break;
            case RemoteDesktopService.STATE_RECONNECTED:
                mIsRtmConnected = true;
                EventDispatcher.getInstance().dispatch(2, -1);
                break;
            case RemoteDesktopService.STATE_FAILED:
                mIsRtmConnected = false;
                EventDispatcher.getInstance().dispatch(4, 1);
                break;
            case RemoteDesktopService.STATE_NO_NETWORK:
                mIsRtmConnected = false;
                EventDispatcher.getInstance().dispatch(4, 2);
                break;
            case RemoteDesktopService.STATE_CLOSED:
                mIsRtmConnected = false;
                if (!mIsRtcConnected) {
                    EventDispatcher.getInstance().dispatch(3, -1);
                }
                break;
            default:
        }
    }

    @Override
    public void onChanged(int event, int code) {
        // Only event 5, the one startShare subscribes to, is handled; any other event is ignored.
        switch (event) {
            case 5:
                updateShareState();
                break;
            default:
        }
    }

    private void parseRequestShareResponse() {
        // While the dialog is on screen, repeated requests send nothing.
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            return;
        }
        int state;
        if (ShareManager.getInstance().isAutoAccept()) {
            state = 0;
        } else {
            TopAppInfoBean topApp = ShareManager.getInstance().topAppInfo;
            // A missing top app counts as level 3. With auto-accept on, state 0 is sent; otherwise
            // level 3 sends state 2 at once, and any other level shows the dialog and sends
            // nothing yet.
            int appLevel = topApp == null ? 3 : topApp.getAppLevel();
            if (appLevel != 3) {
                String message = DesktopApp.getCachedContext().getString(R.string.dialog_share_request_tips);
                String confirmText = DesktopApp.getCachedContext().getString(R.string.dialog_share_protect_app);
                String cancelText = DesktopApp.getCachedContext().getString(R.string.dialog_share_not_protect_app);
                CommonUtils.reportEvent(16, null, null);
                DialogHelper dialogHelper = new DialogHelper(DesktopApp.getCachedContext());
                mRequestDialog = dialogHelper.showDialog(null, message, confirmText, cancelText, true);
                // The listener is attached after showDialog returns, and the reply is then left to
                // AgreeDialogListener, which is given this controller.
                dialogHelper.listener = new AgreeDialogListener(this);
                return;
            }
            state = 2;
        }
        sendServiceState(state);
    }

    public final void sendMsgId(int msgId) {
        // Example: msgId 11 gives {"msgId":11}; Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale.
        String msg = String.format(Locale.ENGLISH, "{\"msgId\":%s}", msgId);
        SenderFactory.getInstance().send(msg);
    }

    /**
     * 根据当前状态发送消息
     */
    public final void updateShareState() {
        if (mState == 1) {
            sendMsgId(12);
        } else if (mState == 0) {
            sendMsgId(11);
        } else {
            CommonUtils.logDebug(TAG, "state type error!");
        }
    }

    public final MessageBean<ServiceStateBean> buildStateMessage(int code) {
        // Example: code 2 yields a msgId 13 bean whose message holds state 2, which
        // sendServiceState serialises with toJsonString.
        MessageBean<ServiceStateBean> bean = new MessageBean<>();
        bean.setMsgId(13);
        ServiceStateBean stateBean = new ServiceStateBean();
        stateBean.setState(code);
        bean.setMessage(stateBean);
        return bean;
    }
}
