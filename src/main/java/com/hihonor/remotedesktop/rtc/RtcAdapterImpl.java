/*
 * Publishes the device screen into an RTC room through ZegoExpressEngine, driven by a config
 * request to the app server. joinRoom derives the room and user ids and posts that request. The
 * callback validates the result and, on the main thread, creates the engine once, sizes the
 * capture from the screen, builds a MediaProjection from dataIntent, installs ScreenVideoCapture
 * as the custom video source and logs into the room with the server token. Publishing starts only
 * later, through startPublishing or resumePublishing. Engine events become integer state codes
 * that dispatchState posts to the registered listeners, and a token near expiry triggers the same
 * request to renew it.
 */
package com.hihonor.remotedesktop.rtc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.CommonUtils;

import app.desktop.share.ShareManager;
import app.remote.mode.ShareModeController;
import app.rtc.adapter.RtcAdapter;
import screen.capture.ScreenVideoCapture;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.bean.RtcConfigBean;
import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.net.DataInfoResponse;
import com.hihonor.remotedesktop.net.HttpParams;
import com.hihonor.remotedesktop.net.OkHttpCallBack;
import com.hihonor.remotedesktop.net.OkHttpHelper;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoNetworkMode;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * rtc服务实现
 */

@SuppressWarnings("PMD.ExcessiveImports")
public class RtcAdapterImpl extends RtcAdapter implements ScreenVideoCapture.MetricsListener  {
    /**
     * log tag
     */
    private static final String TAG = "RtcAdapterImpl";

    /**
     * 最长空闲计数
     */
    private static final int MAX_IDLE_TIME = 60;

    /**
     * 调度器
     */
    public Timer operaTimer;

    /**
     * 定时任务
     */
    public OperaTask operaTask;

    /**
     * 空闲计数
     */
    public int idleCount = 0;

    /**
     * engine is used to do rtc logic
     */
    public ZegoExpressEngine engine;

    /**
     * engine event callback
     */
    public EngineEventHandler eventHandler;

    /**
     * rtc internal callback to ui
     */
    public Handler mainHandler;

    /**
     * app context
     */
    public Context context;

    /**
     * rtc capture module
     */
    public ScreenVideoCapture captureHandler;

    /**
     * room id
     */
    public String roomId;

    /**
     * user id
     */
    public String userId;

    /**
     * rtc config
     */
    public RtcConfigBean rtcConfig;

    /**
     * projection capture data source
     */
    public Intent dataIntent;

    /**
     * media projection
     */
    public MediaProjection mediaProjection;

    /**
     * capture width
     */
    public int captureWidth;

    /**
     * capture height
     */
    public int captureHeight;

    /**
     * capture video config
     */
    public ZegoVideoConfig videoConfig;

    /**
     * custom video capture config
     */
    public ZegoCustomVideoCaptureConfig captureConfig;

    /**
     * app state
     *
     * @param suppressed 抑制变量的赋值
     */
    @Override
    public void setPromptSuppressed(boolean suppressed) {
        // Writes a flag on the shared ShareManager instance; resumePublishing clears it before it
        // starts the stream again.
        ShareManager.getInstance().promptSuppressed = suppressed;
    }

    /**
     * recompute capture rect
     */
    public final void updateCaptureSize() {
        // Fits the screen's aspect ratio into a 1280 by 720 box in the screen's own orientation.
        // For a 1080x2400 portrait screen: height 1280, width 1080*1280/2400 = 576, giving
        // 576x1280.
        int realHeight = CommonUtils.getScreenRealHeight(context);
        int realWidth = CommonUtils.getScreenRealWidth(context);
        // Guards the divisions below; on a zero height the previous captureWidth and captureHeight
        // stay as they were.
        if (realHeight == 0) {
            CommonUtils.logErrorIfEnabled(TAG, "screenHeight is zero");
            return;
        }
        // Portrait screens take the long side of 1280 as height; square or landscape screens take
        // the else branch and start from a height of 720.
        if (realWidth < realHeight) {
            captureHeight = 1280;
            captureWidth = realWidth * 1280 / realHeight;
            // Narrows tall-but-wide screens to the box. For 1000x1100: width 1000*1280/1100 = 1163
            // is over 720, so height becomes 1280*720/1163 = 792 and width 720.
            if (captureWidth > 720) {
                captureHeight = captureHeight * 720 / captureWidth;
                captureWidth = 720;
            }
        } else {
            captureHeight = 720;
            captureWidth = realWidth * 720 / realHeight;
            // Landscape example 2400x1080: width 2400*720/1080 = 1600 is over 1280, so height
            // becomes 720*1280/1600 = 576 and width 1280.
            if (captureWidth > 1280) {
                captureHeight = captureHeight * 1280 / captureWidth;
                captureWidth = 1280;
            }
        }
        // Odd sizes are rounded up by one, for example 591 to 592; 720 and 1280 are even, so
        // clamped sides are unchanged.
        captureWidth = captureWidth % 2 != 0 ? captureWidth + 1 : captureWidth;
        captureHeight = captureHeight % 2 != 0 ? captureHeight + 1 : captureHeight;
    }


    /**
     * engine config
     *
     * @param captureWidth        capture width
     * @param captureHeight       capture height
     * @param encodeWidth         encode width
     * @param encodeHeight        encode height
     * @param videoFPS            video fps
     * @param videoBitrateBitPerS video bitrate bps per s
     */
    public final void configureVideo(int captureWidth, int captureHeight,
                                int encodeWidth, int encodeHeight,
                                int videoFPS, int videoBitrateBitPerS) {
        // Starts from the 360P preset and overrides both sizes. An fps of -1 keeps the preset's
        // fps, and a bitrate of -1 is replaced by 3000.
        videoConfig = new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P);
        videoConfig.captureWidth = captureWidth;
        videoConfig.captureHeight = captureHeight;
        videoConfig.encodeWidth = encodeWidth;
        videoConfig.encodeHeight = encodeHeight;

        if (videoFPS != -1) {
            videoConfig.fps = videoFPS;
        }

        if (videoBitrateBitPerS != -1) {
            videoConfig.bitrate = videoBitrateBitPerS;
        } else {
            videoConfig.bitrate = 3000;
        }
        videoConfig.setEncodeResolution(encodeWidth, encodeHeight);
        // Requires a created engine; the join path calls this only after createEngine has run.
        engine.setVideoConfig(videoConfig);
    }


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public RtcAdapterImpl(Context context) {
        // If the package manager is null the constructor returns early, so mainHandler and
        // eventHandler stay null.
        this.context = context;
        if (this.context.getPackageManager() == null) {
            CommonUtils.logErrorIfEnabled(TAG, "packageManager is null");
            return;
        }
        // Bound to the main looper, so dispatchState callbacks and the engine setup posted by the
        // config callback run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        eventHandler = new EngineEventHandler();
    }

    /**
     * 创建类的实例
     *
     * @param context 上下文
     */
    public static void initInstance(Context context) {
        // Double-checked locking on the class stores the single instance in RtcAdapter.sInstance;
        // once it exists, later calls ignore their context.
        if (RtcAdapter.sInstance == null) {
            synchronized (RtcAdapterImpl.class) {
                if (RtcAdapter.sInstance == null) {
                    RtcAdapter.sInstance = new RtcAdapterImpl(context);
                }
            }
        }
    }

    /**
     * Ignores the state; nothing is stored.
     */
    @Override
    public void setRtcState(int state) {
    }

    /**
     * dispatchState 状态
     *
     * @param state state
     * @param err error code
     */
    public final void dispatchState(final int state, final int err) {
        // Each state is posted to the main thread whatever thread reports it (engine callbacks or
        // the HTTP callback), and mListeners is read when the runnable runs, not when it is
        // posted.
        mainHandler.post(() -> {
            for (RtcListener it : mListeners) {
                it.onRtcStateChange(state, err);
            }
        });
    }

    /**
     * join room
     *
     * @param streamId stream id
     */
    @Override
    public void joinRoom(String streamId) {
        // A null id is dropped without dispatching any state.
        if (streamId == null) {
            return;
        }
        roomId = streamId;
        // The user id is the room id plus a suffix, for example "abc" gives "abcclient"; the same
        // string is later used as both user id and user name at login.
        userId = roomId + "client";
        requestRtcConfig(streamId, userId, RtcAction.RTC_JOIN_ROOM);
    }


    /**
     * get current rtc config
     *
     * @param streamId   stream id
     * @param clientId   user id
     * @param actionCode action
     */
    public final void requestRtcConfig(String streamId, String clientId, RtcAction actionCode) {
        // The three form parameters are posted to the config URL; the callback keeps the action,
        // so one response handler serves both joining and token renewal.
        HttpParams httpParams = new HttpParams();
        httpParams.add("roomId", streamId);
        httpParams.add("userId", clientId);
        httpParams.add("timeout", "3600");
        String url = ApiService.getInstance().getRtcConfigUrl();
        OkHttpHelper.getInstance().doPost(TAG, url, httpParams, new RtcConfigCallback(actionCode));
    }

    /**
     * resume publishing
     */
    @Override
    public void resumePublishing() {
        // The suppression flag is cleared first, then the stream is published with the stored
        // config.
        setPromptSuppressed(false);
        startPublishing();
    }

    /**
     * publish room start
     */
    public void startPublishing() {
        // Does nothing until a valid config has arrived and the engine has been created.
        if (rtcConfig == null || engine == null) {
            return;
        }
        /* start publishing with streamId */
        engine.setVideoConfig(videoConfig);
        // Re-applies the stored videoConfig and publishes under the stream id from the server
        // config, not under roomId.
        engine.startPublishingStream(rtcConfig.getStreamId());
        CommonUtils.logDebug(TAG, "zego start publishing stream");
    }


    /**
     * rtc request code
     */
    public enum RtcAction {
        /**
         * 获取token
         */
        RTC_JOIN_ROOM,

        /**
         * 获取签名
         */
        RTC_UPDATE_SIGNATURE
    }

    /**
     * rtc config request callback
     */
    private class RtcConfigCallback extends OkHttpCallBack<DataInfoResponse<RtcConfigBean>> {
        /**
         * 当前对应的参数
         */
        public RtcAction action;

        /**
         * 回调的操作参数
         *
         * @param actionCode 操作参数
         */
        public RtcConfigCallback(RtcAction actionCode) {
            // The action decides in success whether the config sets up and joins the room or only
            // renews the token.
            this.action = actionCode;
        }

        /**
         * 当请求失败时调用
         *
         * @param code http code
         * @param e    异常
         */
        @Override
        public void failure(final int code, Exception e) {
            // A transport failure reports state 5 with error -1, the same code used for an
            // unusable payload.
            dispatchState(5, -1);
            CommonUtils.logErrorIfEnabled(TAG, "get rtc config failed.");
        }

        /**
         * 当请求成功时调用
         *
         * @param t 服务端具体返回的结构体
         */
        @Override
        public void success(DataInfoResponse<RtcConfigBean> dataInfo) {
            // Rejects a missing response or a missing data wrapper before the result is read.
            boolean errDataInfo = dataInfo == null || dataInfo.getData() == null;
            if (errDataInfo) {
                dispatchState(5, -1);
                CommonUtils.logErrorIfEnabled(TAG, "get rtc config dataInfo is null");
                return;
            }
            // rtcConfig is overwritten before it is checked, so an invalid result replaces the
            // previous config and startPublishing then returns early.
            rtcConfig = dataInfo.getData().getResult();
            boolean errRtcConfig = rtcConfig == null
                    || TextUtils.isEmpty(rtcConfig.getToken())
                    || TextUtils.isEmpty(rtcConfig.getExpiredTime());
            if (errRtcConfig) {
                dispatchState(5, -1);
                CommonUtils.logErrorIfEnabled(TAG, "get rtc config is null");
                return;
            }
            // The lambda captures this response's config, so a later response that replaces
            // rtcConfig does not change the token used at login.
            final RtcConfigBean tempBean = rtcConfig;
            switch (action) {
                case RTC_JOIN_ROOM:
                    mainHandler.post(() -> {
                        // The engine is created only on the first join; later joins reuse it with
                        // the app id and sign from that first config.
                        if (engine == null) {
                            long appID = tempBean.getAppId();
                            String sign = tempBean.getAppSign();
                            ZegoEngineConfig config = new ZegoEngineConfig();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("video_sw_encoder_mutilthread", "false");
                            config.advancedConfig = map;
                            // The engine and log configs are set before createEngine so that they
                            // apply to the new engine.
                            ZegoExpressEngineInternalImpl.setEngineConfig(config);
                            ZegoLogConfig logConfig = new ZegoLogConfig();
                            // requireNonNull throws if the external "rtcLog" directory is
                            // unavailable, which ends the posted runnable before the engine is
                            // created.
                            logConfig.logPath = Objects.requireNonNull(context
                                    .getExternalFilesDir("rtcLog")).getPath();
                            ZegoExpressEngineInternalImpl.setLogConfig(logConfig);
                            // Created with the cached application context and this adapter's
                            // eventHandler, so every engine event below arrives through that one
                            // handler.
                            engine = ZegoExpressEngineInternalImpl.createEngine(appID, sign, false,
                                    ZegoScenario.GENERAL, (Application) DesktopApp.getCachedContext(), eventHandler);
                        }
                        /* 获取录屏大小 */
                        updateCaptureSize();
                        // dataIntent must hold the projection grant before the config arrives;
                        // without it the engine exists but no capture starts and no room login
                        // happens.
                        if (dataIntent  == null) {
                            CommonUtils.logErrorIfEnabled(TAG, "mDataSource is null");
                            return;
                        }
                        Object service = context
                                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        if (!(service instanceof MediaProjectionManager)) {
                            return;
                        }
                        // A projection and capture still running from an earlier join are stopped
                        // before they are replaced.
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                        }
                        if (captureHandler != null) {
                            captureHandler.onStop(ZegoPublishChannel.MAIN);
                        }
                        // Builds the projection from the stored grant with RESULT_OK.
                        mediaProjection = ((MediaProjectionManager) service)
                                .getMediaProjection(Activity.RESULT_OK, dataIntent);
                        if (mediaProjection == null) {
                            CommonUtils.logErrorIfEnabled(TAG, "mMediaProjection is null");
                            return;
                        }

                        // Capture and encode use the same computed size, at 15 fps and a bitrate
                        // of 3000.
                        configureVideo(captureWidth, captureHeight,
                                captureWidth, captureHeight,
                                15, 3000);
                        engine.setVideoConfig(videoConfig);
                        // The capture source gets the projection and the engine and reports
                        // metrics back to this adapter.
                        captureHandler = new ScreenVideoCapture(context, mediaProjection, engine);
                        captureHandler.setMetricsListener(RtcAdapterImpl.this);
                        engine.setCustomVideoCaptureHandler(captureHandler);
                        captureConfig = new ZegoCustomVideoCaptureConfig();
                        captureConfig.bufferType = ZegoVideoBufferType.SURFACE_TEXTURE;
                        // Enables traffic control with adaptive audio bitrate on the main channel.
                        engine.enableTrafficControl(true,
                                ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value(), ZegoPublishChannel.MAIN);
                        // Custom capture is enabled before loginRoom, so the main channel takes
                        // frames from captureHandler when publishing starts.
                        engine.enableCustomVideoCapture(true,
                                captureConfig, ZegoPublishChannel.MAIN);
                        ZegoRoomConfig roomConfig = new ZegoRoomConfig();
                        // The server token authenticates the login, and user status notification
                        // is turned on so onRoomUserUpdate reports users leaving.
                        roomConfig.token = tempBean.getToken();
                        roomConfig.isUserStatusNotify = true;
                        engine.loginRoom(roomId, new ZegoUser(userId, userId), roomConfig);
                        CommonUtils.logDebug(TAG, "zego join room");
                    });
                    break;
                case RTC_UPDATE_SIGNATURE:
                    // Renewal calls the engine directly on the callback thread, without posting to
                    // the main handler, and needs an engine from an earlier join.
                    engine.renewToken(roomId, tempBean.getToken());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * engine event callback
     */
    public class EngineEventHandler extends IZegoEventHandler {
        @Override
        public void onPublisherStateUpdate(String streamId,
                                           ZegoPublisherState state,
                                           int errorCode, JSONObject extendedData) {
            // Publisher state changes are only logged; no state is dispatched.
            if (state == ZegoPublisherState.NO_PUBLISH) {
                CommonUtils.logErrorIfEnabled(TAG, "zego no publish");
            } else {
                CommonUtils.logDebug(TAG, "zego is publishing");
            }
        }

        @Override
        public void onPublisherQualityUpdate(String streamID,
                                             ZegoPublishStreamQuality quality) {
            // Logs only the video encode fps from each quality report, at error level.
            CommonUtils.logErrorIfEnabled(TAG, "onPublisherStateUpdate quality = "
                    + quality.videoEncodeFPS);
        }

        @Override
        public void onPublisherVideoSizeChanged(int width, int height,
                                                ZegoPublishChannel channel) {
            CommonUtils.logDebug(TAG, "zego video size width = " + width
                    + " height = " + height);
        }

        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state,
                                      int errorCode, JSONObject extendedData) {
            // Only a clean connect (code 1) and a disconnect with a nonzero error (code 2) are
            // forwarded; other room states and error combinations are ignored.
            if (state == ZegoRoomState.CONNECTED && errorCode == 0) {
                dispatchState(1, -1);
                CommonUtils.logDebug(TAG, "zego join room success");
            }

            if (state == ZegoRoomState.DISCONNECTED && errorCode != 0) {
                dispatchState(2, -1);
                CommonUtils.logDebug(TAG, "zego disconnected");
            }
        }

        @Override
        public void onDeviceError(int errorCode, String deviceName) {
            // The errInsufficientSystemMemory device error is only logged; every other device
            // error dispatches state 3.
            final int errInsufficientSystemMemory = 1006003;
            CommonUtils.logErrorIfEnabled(TAG, "zego device error errorCode = "
                    + errorCode + " deviceName = " + deviceName);
            if (errorCode == errInsufficientSystemMemory) {
                return;
            }
            dispatchState(3, -1);
        }

        @Override
        public void onNetworkModeChanged(ZegoNetworkMode mode) {
            // Only the OFFLINE mode is forwarded, as state 7; a return to another mode dispatches
            // nothing.
            if (mode == ZegoNetworkMode.OFFLINE) {
                dispatchState(7, -1);
            }
        }

        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType,
                                     ArrayList<ZegoUser> userNameList) {
            if (updateType == ZegoUpdateType.DELETE) {
                CommonUtils.logErrorIfEnabled(TAG, "zego user delete");
                // The only dispatch that passes 1 as the second argument; every other call passes
                // -1.
                dispatchState(4, 1);
            }
        }

        @Override
        public void onRoomTokenWillExpire(String roomID, int remainTimeInSecond) {
            // Within 120 seconds of expiry a new config is requested with the stored room and user
            // ids, and its success path calls renewToken.
            if (remainTimeInSecond <= 120) {
                requestRtcConfig(roomId, userId, RtcAction.RTC_UPDATE_SIGNATURE);
            }
        }

        @Override
        public void onEngineStateUpdate(ZegoEngineState state) {
            CommonUtils.logErrorIfEnabled(TAG, "zego state = " + state);
        }
    }

    /**
     * 空闲计时任务
     */
    public class OperaTask extends TimerTask {

        @Override
        public void run() {
            // Counts runs in the shared idleCount field; on the 61st run the task cancels itself
            // and its timer and resets the count to 0.
            idleCount++;
            if (idleCount > MAX_IDLE_TIME) {
                cancelOperaTimer();
                idleCount = 0;
            }
        }
    }

    /**
     * 停止计时器
     */
    public final void cancelOperaTimer() {
        // Both fields are nulled, so repeated calls do nothing; cancelling from inside the task's
        // own run is allowed by Timer.
        if (operaTask != null) {
            operaTask.cancel();
            operaTask = null;
        }
        if (operaTimer != null) {
            operaTimer.cancel();
            operaTimer = null;
        }
    }
}
