/*
 * Test helper that brings a share up end to end and exposes its parts to the tests. start resets
 * the app's singletons, grants the overlay permission and Wi-Fi, and installs two fake apps. It
 * then starts a HelperServer on a free port, opens a room and drives ConnectActivity through the
 * Share dialog until FloatMenu shows. Tests advance the main looper with idle or waitFor, read the
 * server's frames with frame and the service record with recorded. stop must follow each start to
 * tear down the activity and the server.
 */
package app.floatwindow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.database.RecordDatabase;
import app.desktop.share.ContextHolder;
import app.desktop.share.FloatViewManager;
import app.desktop.share.ShareManager;
import app.desktop.share.WindowManagerHolder;

import com.alibaba.fastjson.JSON;
import com.hihonor.remotedesktop.bean.ServiceDetailBean;
import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.ui.activities.ConnectActivity;

import helperdesk.HelperServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * A share session brought up as a user does it: the helper opens a room (with its trust list) on the
 * server replacement, the phone types the code on the connect screen and taps Share; the session is up
 * once the float window shows.
 */
public final class ShareSession {
    public final HelperServer server = new HelperServer(freePort());
    public final Application app = RuntimeEnvironment.getApplication();
    public String roomId;
    public ActivityController<ConnectActivity> controller;
    public ConnectActivity activity;
    public FloatMenu menu;

    public ShareSession start(Map<String, String> trustList) throws Exception {
        // Singletons of the app outlive one test in Robolectric's shared sandbox: start each from clean.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(app);
        FloatMenu.instance = null;
        ShareManager.instance = null;
        WindowManagerHolder.instance = null;
        RecordDatabase.instance = null;
        // FloatViewManager.instance is kept, but its listeners and window manager are cleared so
        // menus from earlier tests get no callbacks.
        FloatViewManager.instance.listeners.clear();
        FloatViewManager.instance.windowManager = null;
        // commit writes synchronously, so the accepted notice is stored before ConnectActivity is
        // set up.
        app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
            .putBoolean("is_privacy_notice_accepted", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        setWifi(true);
        // The labels are what record texts such as "User opened Bank" use.
        install("com.bank.app", "Bank");
        install("com.game.app", "Game");
        server.start();
        String code = server.openRoom(trustList);
        // Frames are addressed by room id, not by the code the phone types.
        roomId = server.roomIdOf(code);
        controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        activity = controller.get();
        // A port of its own, so other test runs on this machine do not clash.
        ApiService.getInstance().setBaseUrl(server.baseUrl());
        // onUrlReady takes the code as if typed; the Share dialog shows up later, hence waitFor.
        activity.onUrlReady(code);
        waitFor(() -> activity.screenShareDialog.isShowing());
        activity.screenShareDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu = FloatMenu.getInstance(app);
        waitFor(() -> menu.showing);
        return this;
    }

    private static int freePort() {
        // Port 0 lets the system choose a free port; the socket closes at once so the server can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Leaves the app as the system would (the connect screen destroyed), then the helper's server. */
    public void stop() {
        try {
            // The activity goes through pause, stop and destroy in lifecycle order, and finally
            // shuts the server down even if teardown throws.
            controller.pause().stop().destroy();
        } finally {
            server.shutdown();
        }
    }

    public void setWifi(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A fresh capabilities object has no transport, so off leaves the active network without
        // Wi-Fi.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass drains the main looper before checking, so work posted from other threads can
        // run. Passes are 20 ms apart, and the test fails with "timed out" after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next frame the phone sent to the helper with this msgId, or null if none came within 3 s. */
    public String frame(int msgId) {
        return frame(msgId, "");
    }

    /** The next frame with this msgId whose text holds the given text, or null. */
    public String frame(int msgId, String text) {
        String frame;
        // Frames with other msgIds or without the text are taken and dropped, so a later call
        // cannot find them.
        while ((frame = server.takeFrame(roomId, 3000)) != null) {
            if (JSON.parseObject(frame).getIntValue("msgId") == msgId && frame.contains(text)) {
                return frame;
            }
        }
        return null;
    }

    /** The event texts recorded for the open service record. */
    public List<String> recorded() {
        RecordDatabase db = RecordDatabase.getInstance(app);
        // Loads the events of the record with the current start time and keeps their message texts
        // in order.
        return db.getDetailBeans(db.getStartTime()).stream().map(ServiceDetailBean::getRecordMsg)
            .collect(Collectors.toList());
    }
}
