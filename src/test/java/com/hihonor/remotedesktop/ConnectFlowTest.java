/*
 * Runs the connect screen against a local HelperServer to check the code lookup, the share dialog,
 * the counting and locking of wrong codes, retries after failed or garbled responses, network-loss
 * notices and choosing a server by country. setUp starts the server on a free port, builds the
 * activity and points ApiService at that server. Requests finish on other threads, so tests use
 * waitFor, which keeps running the main looper until a condition holds. serverEvents collects what
 * the server saw, letting a test prove that no request was sent.
 */
package com.hihonor.remotedesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.desktop.share.ContextHolder;
import app.desktop.share.NetworkStateMonitor;
import app.region.CountryUrlTask;

import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.ui.activities.ConnectActivity;

import helperdesk.HelperServer;

import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The connect screen against the server replacement: code lookup, share dialog and the entry rules. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    private HelperServer server;

    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    private final List<String> serverEvents = new CopyOnWriteArrayList<>();

    private ActivityController<ConnectActivity> controller;

    private ConnectActivity activity;

    @Before
    public void setUp() throws Exception {
        // One process, one application: the cached context must be this test's application.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(true);
        server = new HelperServer(freePort());
        server.frameListener = (room, event) -> serverEvents.add(event);
        server.start();
        controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        activity = controller.get();
        // The screen took url_list.json's "prod" server (port 8480); this test's server has a port of its own.
        assertEquals("http://127.0.0.1:" + HelperServer.DEFAULT_PORT, ApiService.getInstance().getBaseUrl());
        // Pointing the client at this test's server must happen after setup, since the screen
        // chooses its own base url while starting.
        ApiService.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Binding to port 0 lets the system pick a free port; the socket is closed on return, so that
     * port then has no listener.
     */
    private static int freePort() throws java.io.IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Polls every 20 ms and runs the main looper's pending tasks each time, so results posted from
     * worker threads reach the views; it fails after 10 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void type(String code) {
        EditText input = activity.findViewById(R.id.edit_text_view);
        input.setText(code);
    }

    private String tip() {
        return activity.tipsView.getText().toString();
    }

    /**
     * Counts up from 000000 until the server knows no room for the code; %06d keeps six digits, so
     * 7 becomes 000007.
     */
    private String unknownCode() {
        String code = "000000";
        for (int i = 1; server.roomIdOf(code) != null; i++) {
            code = String.format("%06d", i);
        }
        return code;
    }

    /** Types a wrong code and waits until the screen counted it. */
    private void typeWrongCode(int expectedCount) throws InterruptedException {
        type(unknownCode());
        // The stored error count is the only sign that the screen handled the wrong code.
        waitFor(() -> prefs().getInt("input_error_count", 0) == expectedCount);
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    @Test
    public void rightCodeOffersShareAndCancelResetsInput() throws Exception {
        String code = server.openRoom(Collections.singletonMap("com.example.mail", "2"));
        type(code);
        // The connecting tip is set right away, before the lookup answers.
        assertEquals(activity.getString(R.string.connecting), tip());
        waitFor(() -> activity.screenShareDialog.isShowing());
        // connectCode holds the room id the server returned, not the typed code.
        assertEquals(server.roomIdOf(code), activity.connectCode);

        activity.screenShareDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.screenShareDialog.isShowing());
        // Cancelling clears the input and restores the prompt for a 6-digit code.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_text_view)).getText().toString());
        assertEquals(activity.getString(R.string.tv_input_connect_code, 6), tip());
    }

    @Test
    public void wrongCodesCountAndTheTenthLocksForAnHourAcrossRestart() throws Exception {
        typeWrongCode(1);
        waitFor(() -> tip().equals(activity.getString(R.string.connection_code_error)));

        // Presetting the count to 3 means the next wrong code is the fourth.
        prefs().edit().putInt("input_error_count", 3).commit();
        typeWrongCode(4);
        // After four errors, the tip is the plural string for quantity 6 with the arguments 6 and
        // 1.
        String triesLeft = activity.getResources().getQuantityString(R.plurals.error_count_string, 6, 6, 1);
        waitFor(() -> tip().equals(triesLeft));

        prefs().edit().putInt("input_error_count", 9).commit();
        // The tenth wrong code locks input and makes the field unfocusable.
        typeWrongCode(10);
        String locked = activity.getString(R.string.try_one_hour_later, 1);
        waitFor(() -> tip().equals(locked));
        assertFalse(activity.codeEditText.isFocusable());

        // The activity is destroyed and rebuilt; the lock tip comes back from the stored state and
        // not from memory.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        assertEquals(locked, tip());
    }

    @Test
    public void failedRequestShowsRetryLabelWhoseClickSendsAgain() throws Exception {
        String code = server.openRoom(Collections.emptyMap());
        // A port with no listener makes the request fail, which shows the retry label.
        ApiService.getInstance().setBaseUrl("http://127.0.0.1:" + freePort());
        type(code);
        waitFor(() -> activity.errorInfoView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.try_again), activity.errorInfoView.tipsText.getText().toString());

        // The label's click resends the lookup, now to the real server, which leads to the share
        // dialog.
        ApiService.getInstance().setBaseUrl(server.baseUrl());
        activity.errorInfoView.performClick();
        waitFor(() -> activity.screenShareDialog.isShowing());
    }

    @Test
    public void serverErrorsAreRetriedForEachRequestAndAnUnreadableOneShowsTheRetryLabel() throws Exception {
        MockWebServer gateway = new MockWebServer();
        try {
            // Four 502 responses with an HTML body: the client tries four times in all, then shows
            // the retry label because no response can be read.
            for (int i = 0; i < 4; i++) {
                gateway.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
            }
            ApiService.getInstance().setBaseUrl(gateway.url("/").toString());
            type("123456");
            waitFor(() -> activity.errorInfoView.getVisibility() == View.VISIBLE);
            assertEquals(4, gateway.getRequestCount());

            // A later request gets its own retries: one failure, then the room.
            gateway.enqueue(new MockResponse().setResponseCode(502));
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"result\":\"room1\"}}"));
            activity.errorInfoView.performClick();
            waitFor(() -> activity.screenShareDialog.isShowing());
            assertEquals("room1", activity.connectCode);
        } finally {
            gateway.shutdown();
        }
    }

    @Test
    public void networkLossReachesTheScreenWhileAnotherListenerLeaves() throws Exception {
        NetworkStateMonitor.NetworkListener[] leaving = new NetworkStateMonitor.NetworkListener[1];
        // This listener removes itself while notifications are being delivered; the screen must
        // still get the notice, so delivery has to survive a change to the list.
        leaving[0] = isConnected -> NetworkStateMonitor.INSTANCE.removeListener(leaving[0]);
        NetworkStateMonitor.INSTANCE.addListener(leaving[0]);
        // As the system calls the registered default-network callback.
        NetworkStateMonitor.INSTANCE.onLost(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_network), activity.errorInfoView.tipsText.getText().toString());
        // The leaving listener really left, and delivery neither skipped nor failed.
        assertFalse(NetworkStateMonitor.INSTANCE.listeners.contains(leaving[0]));
    }

    @Test
    public void codeThatIsNotSixDigitsSendsNothing() throws Exception {
        type("12a456");
        // Waits long enough for any request to reach the server before checking that none was
        // sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serverEvents.toString(), serverEvents.stream().noneMatch(e -> e.contains("room lookup")));
        // A code that is not all digits leaves the tip on the prompt and sends no room lookup.
        assertEquals(activity.getString(R.string.tv_input_connect_code, 6), tip());
    }

    @Test
    public void withoutAProdUrlTheServerIsTheRouteOfTheDevicesCountry() throws Exception {
        // Sets a country property and the url property for that country; the task must then make
        // that url the base url.
        System.setProperty("ro.config.hw_optb", "276");
        System.setProperty("helperdesk.url.DE", server.baseUrl() + "de/");
        try {
            CountryUrlTask task = new CountryUrlTask();
            // The connect manager is the listener, as on the real screen, so the result goes to
            // the path that sets the base url.
            task.listener = activity.connectManager;
            task.execute();
            waitFor(() -> (server.baseUrl() + "de/").equals(ApiService.getInstance().getBaseUrl()));
        } finally {
            // System properties belong to the whole JVM, so both are cleared even if the wait
            // fails.
            System.clearProperty("ro.config.hw_optb");
            System.clearProperty("helperdesk.url.DE");
        }
    }
}
