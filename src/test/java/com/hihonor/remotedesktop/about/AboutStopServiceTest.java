/*
 * Checks the stop-service path from the about screen: a confirmation dialog, then clearing the
 * privacy acceptance and recording a stop time, then a restart that goes back through region
 * selection to the privacy notice. One test follows the intents in order, delivering each started
 * intent to the next activity by hand as the system would.
 */
package com.hihonor.remotedesktop.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import app.desktop.share.ContextHolder;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.ui.activities.AboutActivity;
import com.hihonor.remotedesktop.ui.activities.ConnectActivity;
import com.hihonor.remotedesktop.ui.activities.PrivacyNoticeActivity;
import com.hihonor.remotedesktop.ui.activities.RegionSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class AboutStopServiceTest {
    @Test
    public void stopServiceAsksThenClearsAcceptanceAndReturnsToTheFirstRunPath() {
        Application app = RuntimeEnvironment.getApplication();
        // The static holder must point at this test's application, or the preferences would be
        // read from another one.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(app);
        SharedPreferences prefs = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_privacy_notice_accepted", true).commit();
        // The connect screen is already running, so the stop intent reaches it through newIntent
        // rather than a new instance.
        ActivityController<ConnectActivity> connect = Robolectric.buildActivity(ConnectActivity.class).setup();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 5.0.0.329", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.stop_service).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The default is true, so this check holds only while the stored acceptance has not yet
        // been written as false.
        assertTrue(prefs.getBoolean("is_privacy_notice_accepted", true));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With a default of true, a false here proves the key was written as false, not just
        // removed.
        assertFalse(prefs.getBoolean("is_privacy_notice_accepted", true));
        assertFalse(prefs.getString("stop_service_stop_time", "").isEmpty());
        Intent stop = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), stop.getComponent().getClassName());
        // Delivering the stop intent makes the connect screen finish and start region selection.
        connect.newIntent(stop);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(RegionSelectActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(connect.get().isFinishing());
        // Region selection, now without an accepted notice, goes on to the privacy notice.
        Robolectric.buildActivity(RegionSelectActivity.class, launcher).setup();
        assertEquals(PrivacyNoticeActivity.class.getName(),
            shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
