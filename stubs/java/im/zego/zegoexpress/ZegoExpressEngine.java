// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls. It keeps the engine's state and reports back what its calls cause: room
// CONNECTED after loginRoom and DISCONNECTED after logoutRoom, the publisher state on
// start/stopPublishingStream (event handler, posted to the main thread as the SDK does), and the
// custom capture handler's onStart/onStop around publishing, and onRoomTokenWillExpire 30 s before
// the expiry that the room token carries (its digits before the first '.'). No media leaves the phone.
package im.zego.zegoexpress;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import org.json.JSONObject;

public class ZegoExpressEngine {
    public final long appID;

    public final IZegoEventHandler eventHandler;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String roomID;

    public String token;

    private final Runnable tokenWillExpire = this::warnTokenExpiry;

    private static final int TOKEN_WARNING_SECONDS = 30;

    public String publishingStreamID;

    public boolean customVideoCapture;

    public boolean trafficControl;

    public ZegoVideoConfig videoConfig = new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P);

    public IZegoCustomVideoCaptureHandler customVideoCaptureHandler;

    public SurfaceTexture customSurfaceTexture;

    protected ZegoExpressEngine(long appID, IZegoEventHandler eventHandler) {
        this.appID = appID;
        this.eventHandler = eventHandler;
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        // Reports CONNECTED at once, while the real SDK connects asynchronously and reports
        // CONNECTING before CONNECTED.
        postRoomState(roomID, ZegoRoomState.CONNECTED);
        renewToken(roomID, config.token);
    }

    public void logoutRoom(String roomID) {
        stopPublishingStream();
        if (roomID != null && roomID.equals(this.roomID)) {
            this.roomID = null;
            mainHandler.removeCallbacks(tokenWillExpire);
            postRoomState(roomID, ZegoRoomState.DISCONNECTED);
        }
    }

    public void renewToken(String roomID, String token) {
        this.token = token;
        mainHandler.removeCallbacks(tokenWillExpire);
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot > 0 && token.substring(0, dot).matches("\\d+")) {
            long expiry = Long.parseLong(token.substring(0, dot)) * 1000L;
            long warnIn = expiry - TOKEN_WARNING_SECONDS * 1000L - System.currentTimeMillis();
            mainHandler.postDelayed(tokenWillExpire, Math.max(0, warnIn));
        }
    }

    public void startPublishingStream(String streamID) {
        if (publishingStreamID != null || roomID == null) {
            return;
        }
        publishingStreamID = streamID;
        if (customVideoCapture && customVideoCaptureHandler != null) {
            customVideoCaptureHandler.onStart(ZegoPublishChannel.MAIN);
        }
        // Goes straight to PUBLISHING, while the real SDK reports PUBLISH_REQUESTING first.
        postPublisherState(streamID, ZegoPublisherState.PUBLISHING);
    }

    public void stopPublishingStream() {
        String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        publishingStreamID = null;
        if (customVideoCapture && customVideoCaptureHandler != null) {
            customVideoCaptureHandler.onStop(ZegoPublishChannel.MAIN);
        }
        postPublisherState(streamID, ZegoPublisherState.NO_PUBLISH);
    }

    /**
     * Only the flag is kept, and the config and channel are ignored, while the real SDK applies
     * the buffer type to the given channel.
     */
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config,
            ZegoPublishChannel channel) {
        customVideoCapture = enable;
    }

    /**
     * The property bits and the channel are ignored, while the real SDK adapts frame rate,
     * resolution or audio bitrate as the property asks.
     */
    public void enableTrafficControl(boolean enable, int property, ZegoPublishChannel channel) {
        trafficControl = enable;
    }

    public void setVideoConfig(ZegoVideoConfig config) {
        if (config != null) {
            videoConfig = config;
        }
    }

    public ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        customVideoCaptureHandler = handler;
    }

    public SurfaceTexture getCustomVideoCaptureSurfaceTexture() {
        if (customSurfaceTexture == null) {
            customSurfaceTexture = new SurfaceTexture(0);
        }
        return customSurfaceTexture;
    }

    private void warnTokenExpiry() {
        eventHandler.onRoomTokenWillExpire(roomID, TOKEN_WARNING_SECONDS);
    }

    private void postRoomState(String roomID, ZegoRoomState state) {
        mainHandler.post(() -> eventHandler.onRoomStateUpdate(roomID, state, 0, new JSONObject()));
    }

    private void postPublisherState(String streamID, ZegoPublisherState state) {
        mainHandler.post(() -> eventHandler.onPublisherStateUpdate(streamID, state, 0, new JSONObject()));
    }
}
