/*
 * Robolectric tests of the float window a running share shows on the phone. Its toolbar toggles
 * pause and resume, and its icon ends the session after a confirmation. A drag moves it, and on
 * release it snaps to the nearer screen edge. Rotation re-lays it and the overlays. Each test
 * starts a session with an empty trust list through ShareSession and stops it afterwards. Results
 * are read from the share mode controller, the RTC engine, window layout params, dialogs and the
 * frames the helper's server receives.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import app.database.RecordDatabase;
import app.desktop.share.FloatViewManager;
import app.desktop.share.ShareManager;
import app.remote.RemoteDesktopManager;
import app.remote.mode.ShareModeController;
import app.rtc.adapter.RtcAdapter;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import com.hihonor.remotedesktop.ui.activities.AboutActivity;
import com.hihonor.remotedesktop.ui.view.floatwindow.FloatLayout;
import com.huawei.android.app.ActivityManagerEx;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private final ShareSession session = new ShareSession();

    @Before
    public void up() throws Exception {
        session.start(Collections.emptyMap());
    }

    @After
    public void down() {
        session.stop();
    }

    @Test
    public void switchPausesThenResumes() throws Exception {
        FloatMenu menu = session.menu;
        // While sharing, currentMode is a ShareModeController; its mState is read after each
        // toggle.
        ShareModeController mode = (ShareModeController) RemoteDesktopManager.getInstance().currentMode;
        menu.toolbar.performClick();
        session.idle();
        ZegoExpressEngine engine = ((RtcAdapterImpl) RtcAdapter.getInstance()).engine;
        assertNotNull(session.frame(11));
        // Paused reads as state 0 with no publishing stream, an unselected layout and msgId 11 at
        // the helper. Resumed reads as state 1 with a stream, a selected layout and msgId 12.
        assertEquals(0, mode.mState);
        assertNull(engine.publishingStreamID);
        assertFalse(menu.floatLayout.isSelected());
        assertTrue(session.recorded().contains(session.app.getString(R.string.pause_hw_desktop)));

        menu.toolbar.performClick();
        session.idle();
        assertNotNull(session.frame(12));
        assertEquals(1, mode.mState);
        assertNotNull(engine.publishingStreamID);
        assertTrue(menu.floatLayout.isSelected());
        assertTrue(session.recorded().contains(session.app.getString(R.string.resume_hw_desktop)));
    }

    @Test
    public void switchWithoutNetworkKeepsSharing() throws Exception {
        ShareModeController mode = (ShareModeController) RemoteDesktopManager.getInstance().currentMode;
        int state = mode.mState;
        // With no Wi-Fi transport the tap must change nothing: the layout stays selected and
        // mState keeps its value.
        session.setWifi(false);
        session.menu.toolbar.performClick();
        session.idle();
        assertTrue(session.menu.floatLayout.isSelected());
        assertEquals(state, mode.mState);
    }

    @Test
    public void dragFollowsFingerAndSnapsToNearerEdge() {
        FloatLayout layout = session.menu.floatLayout;
        WindowManager.LayoutParams params = session.menu.layoutParams;
        int margin = (int) session.app.getResources().getDimension(R.dimen.margin_x_space);
        int x = params.x;
        int y = params.y;
        // The window follows the finger's delta: 300,200 to 250,230 moves params by -50 in x and
        // +30 in y.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 230, 0));
        assertEquals(x - 50, params.x);
        assertEquals(y + 30, params.y);
        // Moving to x 0 leaves the window nearer the left edge. After release the snap animation
        // settles within 300 ms at the left margin.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, 230, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 0, 230, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(layout.isOnLeft());
        assertEquals(margin, params.x);

        // A second drag from x 10 to 250 ends nearer the right edge, so x becomes screen width
        // minus window width minus margin.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_DOWN, 10, 230, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 410, MotionEvent.ACTION_MOVE, 250, 230, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 460, MotionEvent.ACTION_UP, 250, 230, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(layout.isOnLeft());
        assertEquals(CommonUtils.getScreenWidth(session.app) - layout.getWidth() - margin, params.x);
    }

    @Test
    public void closeAsksThenEndsTheSession() throws Exception {
        // The icon tap only asks: the dialog shows and the menu stays up until the positive button
        // is pressed.
        session.menu.iconView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(session.menu.showing);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ending runs through the network, so the test waits until the helper's server no longer
        // sees the phone in the room.
        ShareSession.waitFor(() -> !session.server.phoneConnected(session.roomId));
        assertFalse(session.menu.showing);
        // After the end the menu is off FloatViewManager's listeners and the record's start time
        // is empty, so nothing of the old session stays registered.
        assertFalse(FloatViewManager.instance.listeners.contains(session.menu));
        assertTrue(RecordDatabase.getInstance(session.app).getStartTime().isEmpty());
        // An app switch after the end must raise no prompt.
        ActivityManagerEx.deliverAppSwitch("com.game.app");
        session.idle();
        assertNull(ShareManager.getInstance().requestView);
    }

    @Test
    public void aboutsStopServiceAsksOnlyForItsOwnClose() throws Exception {
        // Confirming the about screen's stop_service brings up a second confirmation, which the
        // negative button declines.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.stop_service).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.idle();
        AlertDialog aboutConfirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(aboutConfirm.isShowing());
        aboutConfirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A new share, closed from the float window, asks nothing more.
        session.activity.onUrlReady(session.server.openRoom(Collections.emptyMap()));
        ShareSession.waitFor(() -> session.activity.screenShareDialog.isShowing());
        session.activity.screenShareDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShareSession.waitFor(() -> session.menu.showing);
        session.menu.iconView.performClick();
        AlertDialog close = ShadowAlertDialog.getLatestAlertDialog();
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.idle();
        // No dialog appeared after the float window close: the latest dialog is still the close
        // confirmation, so the about screen's earlier request does not return.
        assertEquals(close, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rotationRelaysTheFloatWindowAndOverlays() throws Exception {
        FloatLayout layout = session.menu.floatLayout;
        WindowManager.LayoutParams params = session.menu.layoutParams;
        int margin = (int) session.app.getResources().getDimension(R.dimen.margin_x_space);
        // Dragged to x 0, the window snaps to the left edge and stays there when the device turns.
        int end = 300 - params.x;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, end, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, end, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With an empty trust list this switch puts up the sensitive notice, the overlay checked
        // after rotation.
        ActivityManagerEx.deliverAppSwitch("com.game.app");
        session.idle();
        View overlay = ShareManager.getInstance().requestView;
        // Landscape plus the configuration broadcast re-lays the float window, which must keep its
        // left side and the margin x.
        RuntimeEnvironment.setQualifiers("+land");
        session.app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        session.idle();
        assertTrue(layout.isOnLeft());
        assertEquals(margin, params.x);

        Display display = session.app.getSystemService(WindowManager.class).getDefaultDisplay();
        shadowOf(display).setRotation(Surface.ROTATION_90);
        // The orientation listener is called directly with the display at 90 degrees; the overlay
        // must then span the real screen width.
        session.activity.connectManager.model.orientationWatcher.orientationListener.onOrientationChanged(270);
        assertEquals(CommonUtils.getScreenRealWidth(session.app), overlay.getLayoutParams().width);
    }
}
