/*
 * Robolectric tests of the prompt the phone shows when the top app changes during a share. Each
 * test starts a full session whose trust list gives com.bank.app "2" and com.chat.app "1". It
 * feeds app switches through ActivityManagerEx.deliverAppSwitch and runs the main looper. It then
 * checks ShareManager's request view and the level it records for the top app, the frames the
 * helper's server received, and the service record. com.game.app is not on the list and gets the
 * sensitive notice.
 */
package app.desktop.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.TextView;

import app.floatwindow.ShareSession;

import com.hihonor.remotedesktop.R;
import com.huawei.android.app.ActivityManagerEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppPromptTest {
    private final ShareSession session = new ShareSession();

    private ShareManager manager;

    @Before
    public void up() throws Exception {
        Map<String, String> trust = new HashMap<>();
        trust.put("com.bank.app", "2");
        trust.put("com.chat.app", "1");
        session.start(trust);
        manager = ShareManager.getInstance();
        // start returns once the float window shows, but the trust list reaches ShareManager on
        // its own, so the test waits until the bank app is listed.
        ShareSession.waitFor(() -> manager.authorizedApps.contains("com.bank.app"));
    }

    @After
    public void down() {
        session.stop();
    }

    private void switchTo(String packageName) {
        // The switch is handled on the main thread, so idle runs it before any assertion reads the
        // prompt.
        ActivityManagerEx.deliverAppSwitch(packageName);
        session.idle();
    }

    private String message() {
        return ((TextView) manager.requestView.findViewById(R.id.request_share_message)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void authorizedAppShowsPromptAndIsRecorded() {
        switchTo("com.bank.app");
        assertTrue(manager.requestShowing);
        assertEquals(session.app.getString(R.string.dialog_share_authorized_app_tips), message());
        assertNotNull(session.frame(10, session.app.getString(R.string.open_anonymous_app)));
        assertTrue(session.recorded().contains("User opened Bank"));
        // Both buttons show whole inside their bar, whatever the label widths.
        View confirm = manager.requestView.findViewById(R.id.request_share_confirm);
        View cancel = manager.requestView.findViewById(R.id.request_share_cancel);
        // Cancel must begin inside its bar and confirm at or after cancel's right edge, so the
        // buttons never overlap.
        assertTrue(cancel.getLeft() >= 0 && confirm.getLeft() >= cancel.getRight());
        assertTrue(confirm.getRight() <= ((View) confirm.getParent()).getWidth());
        confirm.performClick();
        assertEquals(4, manager.topAppInfo.getAppLevel());
        assertFalse(manager.requestShowing);
    }

    @Test
    public void sensitiveAppNoticeStopsTheAppAndGoesHome() {
        switchTo("com.game.app");
        assertEquals(session.app.getString(R.string.dialog_share_sensitive_app_tips), message());
        // The sensitive notice offers only cancel.
        assertEquals(View.GONE, manager.requestView.findViewById(R.id.request_share_confirm).getVisibility());
        // The notice covers the app, so the helper's picture does not show it.
        assertEquals(PixelFormat.OPAQUE, manager.requestView.getBackground().getOpacity());
        manager.requestView.findViewById(R.id.request_share_cancel).performClick();
        assertTrue(ActivityManagerEx.STOPPED_PACKAGES.contains("com.game.app"));
        Intent home = shadowOf(session.app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Cancelling removes the request view entirely instead of hiding it.
        assertNull(manager.requestView);
    }

    @Test
    public void launcherSelfAndTrustedAppsPass() {
        // The trusted "1" app, the launcher and this app's own package all pass. After the three
        // switches no dialog shows and the top app's level reads 1.
        switchTo("com.chat.app");
        switchTo("com.hihonor.android.launcher");
        switchTo(session.app.getPackageName());
        assertFalse(manager.isDialogShowing());
        assertEquals(1, manager.topAppInfo.getAppLevel());
    }

    @Test
    public void resumeOverAuthorizedAppAsksFirst() {
        // The first tap pauses, so the bank switch happens while paused without a prompt. The
        // second tap tries to resume over the authorized app.
        session.menu.toolbar.performClick();
        session.idle();
        switchTo("com.bank.app");
        session.menu.toolbar.performClick();
        session.idle();
        assertTrue(manager.confirmDialog.isShowing());
        // Resume waits for the confirm dialog: the float layout stays unselected until the
        // positive button is pressed.
        assertFalse(session.menu.floatLayout.isSelected());
        manager.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.idle();
        assertEquals(4, manager.topAppInfo.getAppLevel());
        // After confirming, the helper gets the same msgId 12 frame a plain resume sends.
        assertNotNull(session.frame(12));
        assertTrue(session.menu.floatLayout.isSelected());
    }

    @Test
    public void pausedShareShowsNoPrompt() {
        session.menu.toolbar.performClick();
        session.idle();
        switchTo("com.game.app");
        // While paused even the untrusted app neither prompts nor is logged, and its level reads
        // 3.
        assertFalse(manager.requestShowing);
        assertEquals(3, manager.topAppInfo.getAppLevel());
        assertFalse(session.recorded().contains("User opened Game"));
    }
}
