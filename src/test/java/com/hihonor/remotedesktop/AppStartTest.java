/*
 * Starts the app from its manifest launcher the way the system does and checks where it leads: to
 * the privacy notice on first run, or straight to the connect screen once the notice was accepted,
 * where an update dialog shows only when an update is offered. startApp builds the launcher
 * activity, which must finish at once, and then sets up the activity it started. The before-hook
 * resets the static context holder so that each test's application is the one in use.
 */
package com.hihonor.remotedesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.desktop.share.ContextHolder;

import com.hihonor.remotedesktop.ui.activities.ConnectActivity;
import com.hihonor.remotedesktop.ui.activities.PrivacyNoticeActivity;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void holdThisTestsApp() {
        // The holder is static: in one JVM it still holds the previous test's application.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
    }

    /** Starts the manifest's launcher as the system would and returns the screen it leads to. */
    private Activity startApp() throws Exception {
        // The manifest's application class must be the one that runs, or the app's startup code
        // would be skipped.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DesktopApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create().get();
        // The launcher only forwards: it must finish during create, having started the next
        // activity.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        // setup runs the full lifecycle up to resume and a visible layout, so the views have real
        // sizes.
        return Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void firstRunShowsThePrivacyNotice() throws Exception {
        Activity first = startApp();
        assertEquals(PrivacyNoticeActivity.class, first.getClass());
        TextView notes = first.findViewById(R.id.privacy_agreement_notes);
        assertTrue(notes.getText().length() > 0);
        // The screen's column, narrower than the window, stands in its middle.
        View column = ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        int window = ((View) column.getParent()).getWidth();
        assertTrue(column.getWidth() < window);
        // A centered column has equal margins: the left edge equals the window width minus the
        // right edge.
        assertEquals(window - column.getRight(), column.getLeft());
    }

    @Test
    public void acceptedNoticeGoesStraightToConnect() throws Exception {
        // Setting the same flag the app stores on acceptance makes the launcher skip the notice.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
            .putBoolean("is_privacy_notice_accepted", true).commit();
        Activity first = startApp();
        assertEquals(ConnectActivity.class, first.getClass());
        assertTrue(first.findViewById(R.id.tv_verify_code).isShown());
    }

    @Test
    public void connectScreenShowsTheUpdateDialogOnlyForAnOfferedUpdate() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
            .putBoolean("is_privacy_notice_accepted", true).commit();
        // Overlay permission is granted so that no permission prompt is shown first and taken for
        // the update dialog.
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        shadowOf(Looper.getMainLooper()).idle();
        // With no update offered, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        // The update check is static, so an offered update stays set until reset.
        UpdateSdkAPI.setAvailableUpdate(new ApkUpgradeInfo("5.1.0.100"));
        try {
            startApp();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("5.1.0.100"));
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the offer set for later
            // tests.
            UpdateSdkAPI.setAvailableUpdate(null);
        }
    }
}
