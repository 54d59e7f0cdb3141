/*
 * Drives one screen-share session end to end and checks its shutdown and failure paths:
 * connecting, renewing the token, closing from the helper's side, a failing encode surface, the
 * server going away, idle countdowns, network loss and an RTC room drop. Every test shares one
 * ShareSession, which up starts only after freshStart has reset the static singletons and the
 * capture service has been wired into bindService. down stops it. The tests reach the session
 * through its activity, server, menu and recorded events, and move the main looper's clock with
 * idleSeconds so countdowns expire without real waiting.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.database.RecordDatabase;
import app.event.EventDispatcher;
import app.floatwindow.MouseCursor;
import app.floatwindow.ShareSession;
import app.message.MessageCenter;
import app.region.ConnectModel;
import app.remote.mode.ShareModeController;
import app.rtc.adapter.RtcAdapter;
import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import com.hihonor.remotedesktop.rtc.ScreenCaptureService;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import screen.capture.ScreenVideoCapture;
import screen.capture.gl.EglSurface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The share session from the share dialog to connect success, its close, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ShareSessionTest {
    /**
     * Created once per test instance; its app, activity, server and roomId become usable only
     * after start in up.
     */
    final ShareSession session = new ShareSession();

    /** Singletons outlive a test in Robolectric's sandbox: leave only what a fresh start has. */
    static void freshStart() {
        // Each reset below clears one singleton's listeners or state, so a test never sees
        // callbacks, engines or connections left by the previous test in the same sandbox.
        RemoteDesktopManager manager = RemoteDesktopManager.getInstance();
        manager.currentMode.release();
        // Releasing the old mode first lets it free what it holds before the field points at the
        // mode kept at index 1 of modes.
        manager.currentMode = manager.modes.get(1);
        // Every listener except the manager itself is dropped, which keeps the manager's own
        // subscription alive across tests.
        MessageCenter.getInstance().listeners.retainAll(Collections.singleton(manager));
        RemoteDesktopService service = (RemoteDesktopService) SenderFactory.getInstance();
        service.mListeners.clear();
        service.rtmClient.disconnect();
        service.listeners.clear();
        rtc().mListeners.clear();
        // The engine is destroyed before the adapter's reference is cleared, so the next session
        // creates a new engine instead of reusing a destroyed one.
        ZegoExpressEngineInternalImpl.destroyEngine(null);
        rtc().engine = null;
        EventDispatcher.instance = null;
        ShareModeController.mState = -1;
        ShareModeController.sActive = null;
        ShareModeController.mConn = null;
        MouseCursor.instance = null;
    }

    ScreenCaptureService captureService;

    @Before
    public void up() throws Exception {
        // Must run before the service is built and the session started, or the new session would
        // register on state left by the last test.
        freshStart();
        // The system's side of bindService: the service is created and bound by its component.
        captureService = Robolectric.buildService(ScreenCaptureService.class).create().get();
        shadowOf(session.app).setComponentNameAndServiceForBindService(
                new ComponentName(session.app, ScreenCaptureService.class), captureService.onBind(new Intent()));
        // Starting the session runs the whole flow, from the share dialog to a connected share,
        // before any test body runs.
        session.start(Collections.singletonMap("com.bank.app", "2"));
    }

    @After
    public void down() {
        session.stop();
    }

    static RtcAdapterImpl rtc() {
        return (RtcAdapterImpl) RtcAdapter.getInstance();
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due, so a 31-second
     * countdown ends at once.
     */
    void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void shareDialogLeadsToConnectSuccess() throws Exception {
        // Checks each layer in turn: the activity, the server's view of the phone, screen capture,
        // the frames the server got, the recorded event and the mode controller's connection.
        assertTrue(session.activity.connected);
        assertTrue(session.server.phoneConnected(session.roomId));
        assertTrue(rtc().captureHandler.capturing);
        assertNotNull(session.frame(19));
        String run = session.app.getString(R.string.run_hw_desktop);
        // The recorded list must also hold the same run string, so the event log and the server
        // frame agree.
        assertNotNull(session.frame(10, run));
        assertTrue(session.recorded().contains(run));
        assertTrue(ShareModeController.mConn.mConnected);
        assertNotNull(shadowOf(captureService).getLastForegroundNotification());
    }

    @Test
    public void tokenIsRenewedBeforeItExpires() throws Exception {
        // Marks the current token so that only a renewal can make the wait below succeed.
        rtc().engine.token = "old";
        // Advances to 29 seconds short of an hour (3571 s); the renewal has to happen by then.
        idleSeconds(3600 - 29);
        ShareSession.waitFor(() -> rtc().engine.token.startsWith(rtc().rtcConfig.getExpiredTime() + "."));
        // The expiry is in seconds, so times 1000 it must still lie after the current time in
        // milliseconds, which means the new token has not already expired.
        assertTrue(Long.parseLong(rtc().rtcConfig.getExpiredTime()) * 1000 > System.currentTimeMillis());
    }

    @Test
    public void helperCloseEndsTheSession() throws Exception {
        // A message with msgId 6 from the server's side of the room must tear down every layer.
        session.server.sendToPhone(session.roomId, "{\"msgId\":6}");
        ShareSession.waitFor(() -> !session.activity.connected);
        assertFalse(session.menu.showing);
        assertFalse(rtc().captureHandler.capturing);
        assertNull(rtc().engine);
        assertFalse(SenderFactory.getInstance().isConnected());
        ShareSession.waitFor(() -> !session.server.phoneConnected(session.roomId));
        // An empty set of bound connections shows that the capture service was unbound, and no RTC
        // listeners are left over.
        assertTrue(shadowOf(session.app).getBoundServiceConnections().isEmpty());
        assertTrue(RtcAdapter.getInstance().mListeners.isEmpty());
        // An empty start time means the service record was closed along with the session.
        assertEquals("", RecordDatabase.getInstance(session.app).getStartTime());
    }

    @Test
    public void captureWhoseEncodeSurfaceFailsStillStarts() throws Exception {
        ScreenVideoCapture capture = rtc().captureHandler;
        // Capture is stopped first so that onStart below runs against the replaced encode surface.
        capture.onStop(ZegoPublishChannel.MAIN);
        capture.encodeEglSurface = new EglSurface(null, EglSurface.ENCODE_CONFIG) {
            @Override
            public void createWindowSurface(SurfaceTexture surfaceTexture) {
                throw new RuntimeException("unable to create window surface");
            }
        };
        // onStart runs on its own thread, so a hang shows up as a thread still alive after the
        // 5-second join instead of a blocked test.
        Thread start = new Thread(() -> capture.onStart(ZegoPublishChannel.MAIN));
        start.start();
        start.join(5000);
        assertFalse(start.isAlive());
        // Capture still counts as started even though creating the window surface threw.
        assertTrue(capture.capturing);
    }

    @Test
    public void serverGoneKeepsTheShareUntilTheFloatWindowClosesIt() throws Exception {
        // Only the server's connection is dropped, so signaling goes down while the share itself
        // stays connected.
        session.server.command("drop " + session.roomId);
        ShareSession.waitFor(() -> !SenderFactory.getInstance().isConnected());
        assertTrue(session.activity.connected);
        session.menu.iconView.performClick();
        // The share ends only after the float window's icon is clicked and its dialog confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShareSession.waitFor(() -> !session.activity.connected);
        // Closing this way brings back the plain prompt for a 6-digit code, not an error tip.
        assertEquals(session.app.getString(R.string.tv_input_connect_code, 6), session.activity.tipsView.getText().toString());
    }

    @Test
    public void activeThenReleaseCancelsTheCountdownAndTimeoutClosesSilently() throws Exception {
        ConnectModel model = session.activity.connectManager.model;
        // msgId 7 starts the idle countdown and msgId 9 cancels it; after the cancel, 31 idle
        // seconds must leave the share connected.
        session.server.sendToPhone(session.roomId, "{\"msgId\":7}");
        ShareSession.waitFor(() -> model.idleTimer.running);
        session.server.sendToPhone(session.roomId, "{\"msgId\":9}");
        ShareSession.waitFor(() -> !model.idleTimer.running);
        idleSeconds(31);
        assertTrue(session.activity.connected);

        // A second 7 with no release lets the countdown run out within the 31 seconds, and the
        // share then closes.
        session.server.sendToPhone(session.roomId, "{\"msgId\":7}");
        ShareSession.waitFor(() -> model.idleTimer.running);
        idleSeconds(31);
        assertFalse(session.activity.connected);
        assertFalse(session.menu.showing);
        // A timeout shows only the code prompt again, with no error message.
        assertEquals(session.app.getString(R.string.tv_input_connect_code, 6),
                session.activity.tipsView.getText().toString());
    }

    @Test
    public void lostNetworkShowsItsTipWhenTheCountdownEnds() throws Exception {
        ConnectivityManager cm = session.app.getSystemService(ConnectivityManager.class);
        // Every registered network callback is told that the active network is lost, as the system
        // would do.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        session.idle();
        ConnectModel model = session.activity.connectManager.model;
        // A lost network first starts the countdown and does not fail the connection at once.
        assertTrue(model.idleTimer.running);
        assertFalse(session.activity.connectFailed);
        idleSeconds(31);
        assertFalse(session.activity.connected);
        // Once the countdown ends, the tip names the missing network and not a generic failure.
        assertEquals(session.app.getString(R.string.tips_connected_no_network),
                session.activity.tipsView.getText().toString());
    }

    @Test
    public void rtcDropShowsConnectFailedAndEndsTheSession() throws Exception {
        // Every text the tip view takes is collected, because a later text would overwrite the
        // connect-failed one before the check.
        List<String> tips = new ArrayList<>();
        session.activity.tipsView.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(android.text.Editable s) {
                tips.add(s.toString());
            }
        });
        // Calls the engine's handler directly with the room's DISCONNECTED state and error code 1,
        // as the RTC engine would.
        rtc().engine.eventHandler.onRoomStateUpdate(session.roomId, ZegoRoomState.DISCONNECTED, 1,
                new JSONObject());
        session.idle();
        assertTrue(tips.contains(session.app.getString(R.string.connect_failed)));
        assertFalse(session.menu.showing);
        assertFalse(session.activity.connected);
    }
}
