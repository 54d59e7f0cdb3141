/*
 * Robolectric tests of the helper's remote control over a running share. Each test starts a
 * session that trusts com.bank.app, then plays the helper through helperSends. A JSON frame goes
 * to the phone via the server, the test waits until the phone's socket listener has it, then runs
 * the main thread so the handling is done. Assertions read MouseCursor, the doodle view, the share
 * mode controller, the RTC adapter and the frames the phone sends back.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.desktop.share.ShareManager;
import app.floatwindow.MouseCursor;
import app.floatwindow.ShareSession;
import app.remote.mode.ShareModeController;
import app.rtc.adapter.RtcAdapter;
import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The helper's remote control of a running session: work modes, cursor, doodle and consent. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    final ShareSession session = new ShareSession();

    final BlockingQueue<String> arrived = new LinkedBlockingQueue<>();

    @Before
    public void up() throws Exception {
        ShareSessionTest.freshStart();
        session.start(Collections.singletonMap("com.bank.app", "2"));
        // Listeners run in order on the socket's thread: when this one hears a frame, MessageCenter
        // has already handed it to the main thread.
        ((RemoteDesktopService) SenderFactory.getInstance()).listeners.add(arrived::add);
    }

    @After
    public void down() {
        session.stop();
    }

    /** Sends a frame as the helper and runs the phone's main thread once the frame has arrived. */
    void helperSends(String frame) throws Exception {
        session.server.sendToPhone(session.roomId, frame);
        // The poll waits up to 5 s; comparing with the sent text also fails the test when nothing
        // arrived (null).
        assertEquals(frame, arrived.poll(5, TimeUnit.SECONDS));
        session.idle();
    }

    static MouseCursor cursor() {
        return MouseCursor.getInstance();
    }

    @Test
    public void doodleModeDrawsStrokesAndStateOneClears() throws Exception {
        // msgId 14 with mode 3 switches to doodle mode, which attaches the doodle view to the
        // window.
        helperSends("{\"msgId\":14,\"message\":{\"mode\":3}}");
        assertTrue(cursor().doodleAdded);
        assertTrue(cursor().doodleView.isAttachedToWindow());
        // A state 0 stroke of three points becomes one path; a later state 1 message with no
        // points clears all paths.
        helperSends("{\"msgId\":18,\"message\":{\"height\":100,\"width\":50,\"state\":0,"
                + "\"points\":[{\"xp\":1,\"yp\":1},{\"xp\":5,\"yp\":9},{\"xp\":9,\"yp\":3}]}}");
        assertEquals(1, cursor().doodleView.paths.size());
        helperSends("{\"msgId\":18,\"message\":{\"height\":100,\"width\":50,\"state\":1,\"points\":[]}}");
        assertTrue(cursor().doodleView.paths.isEmpty());
    }

    @Test
    public void instructModeShowsTheCursorScaledByHeightAndEventOneHidesIt() throws Exception {
        // Height is twice the real screen height, so helper coordinates are halved: 200,60 lands
        // at 100,30.
        int height = 2 * CommonUtils.getScreenRealHeight(session.app);
        helperSends("{\"msgId\":14,\"message\":{\"mode\":2}}");
        // Event 2 shows the cursor and msgId 15 moves it; event 1 hides it again.
        helperSends("{\"msgId\":16,\"message\":{\"event\":2}}");
        helperSends("{\"msgId\":15,\"message\":{\"height\":" + height + ",\"width\":10,\"state\":0,"
                + "\"points\":{\"xp\":200,\"yp\":60}}}");
        assertTrue(cursor().added);
        assertEquals(100, cursor().layoutParams.x);
        assertEquals(30, cursor().layoutParams.y);
        helperSends("{\"msgId\":16,\"message\":{\"event\":1}}");
        assertFalse(cursor().added);
    }

    @Test
    public void modeSwitchReleasesTheOldModeAndCloseStillEndsTheSession() throws Exception {
        helperSends("{\"msgId\":14,\"message\":{\"mode\":3}}");
        // Switching from doodle to mode 2 removes the doodle view.
        helperSends("{\"msgId\":14,\"message\":{\"mode\":2}}");
        assertFalse(cursor().doodleAdded);
        // The unknown mode 9 leaves a ShareModeController as the current mode.
        helperSends("{\"msgId\":14,\"message\":{\"mode\":9}}");
        assertEquals(ShareModeController.class, RemoteDesktopManager.getInstance().currentMode.getClass());
        helperSends("{\"msgId\":14,\"message\":{\"mode\":3}}");
        // Sent without helperSends; waitFor runs the looper until the activity reports
        // disconnected. The close must undo every mode and listener checked below.
        session.server.sendToPhone(session.roomId, "{\"msgId\":22}");
        ShareSession.waitFor(() -> !session.activity.connected);
        assertFalse(session.menu.showing);
        assertFalse(cursor().doodleAdded);
        assertNull(ShareModeController.sActive);
        assertNull(((RtcAdapterImpl) RtcAdapter.getInstance()).engine);
        assertTrue(RtcAdapter.getInstance().mListeners.isEmpty());
        assertTrue(((RemoteDesktopService) SenderFactory.getInstance()).mListeners.isEmpty());
    }

    @Test
    public void pausedSessionIgnoresDrawingAfterAModeSwitch() throws Exception {
        // Pausing sends msgId 11 to the helper; strokes after a mode switch still draw nothing
        // while paused.
        ShareManager.pauseShare();
        assertNotNull(session.frame(11));
        helperSends("{\"msgId\":14,\"message\":{\"mode\":3}}");
        helperSends("{\"msgId\":18,\"message\":{\"height\":100,\"width\":50,\"state\":0,"
                + "\"points\":[{\"xp\":1,\"yp\":1},{\"xp\":9,\"yp\":3}]}}");
        assertTrue(cursor().doodleView.paths.isEmpty());
    }

    void appSwitch(String packageName) {
        Bundle extras = new Bundle();
        extras.putString("toPackage", packageName);
        // Drives the switch through the model's activityNotifier with a toPackage extra, not
        // through deliverAppSwitch.
        session.activity.connectManager.model.activityNotifier.call(extras);
        session.idle();
    }

    @Test
    public void consentRequestRepliesByTopAppAndUserChoice() throws Exception {
        ShareManager.pauseShare();
        appSwitch("com.game.app");
        // With the untrusted app on top, the consent request is answered with state 2.
        helperSends("{\"msgId\":13}");
        assertNotNull(session.frame(13, "\"state\":2"));

        appSwitch("com.bank.app");
        // With the trusted app on top a dialog asks the user. Accepting replies state 1, sets
        // mState 1 and starts capture; declining replies state 0 and sets mState 0.
        helperSends("{\"msgId\":13}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.idle();
        assertNotNull(session.frame(13, "\"state\":1"));
        assertEquals(1, ShareModeController.mState);
        assertTrue(((RtcAdapterImpl) RtcAdapter.getInstance()).captureHandler.capturing);

        helperSends("{\"msgId\":13}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        session.idle();
        assertNotNull(session.frame(13, "\"state\":0"));
        assertEquals(0, ShareModeController.mState);
    }
}
