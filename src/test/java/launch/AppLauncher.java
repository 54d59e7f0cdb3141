/*
 * Runs the app inside one Robolectric test as an interactive device. It starts HelperServer,
 * replaces the default ProxySelector, registers an accelerometer and binders for the manifest's
 * services, launches the launcher activity, then executes commands line by line. Activity
 * controllers live in stack, whose last entry is the screen in front, and stopped marks the ones
 * that are paused and stopped; start, settle and toFront drive the lifecycle and keep both
 * collections consistent. After each command, settle runs the main looper, starts requested
 * activities, handles tasks moved back or forward, and destroys finished screens.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.remotedesktop.net.OkHttpHelper;

import helperdesk.HelperServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app in Robolectric as the system would (Application, then the manifest's launcher activity),
 * follows every activity it starts, and lets a person drive it from standard input or from the system
 * property "app.commands" (commands separated by ';'). Beside it runs the local server replacement
 * (stubs/java/helperdesk) on port 8480, whose console is reached with "helper ...". Type "help" for the commands.
 * Not named *Test, so surefire skips it; run through main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.TaskToFront.class)
public class AppLauncher {
    /**
     * Printed once at start and again for any unknown command word.
     */
    private static final String HELP = "commands: show | type <id> [text] | click <id> | link <id> <words> | "
        + "row <list id> <n> | drag <id> <dx> <dy> | menu <id> | dialog positive|negative|neutral | back | "
        + "rotate land|port | network off|on | open | relaunch | wait <ms> | png <file> | helper <console line> | "
        + "appswitch <package> | quit";

    /**
     * Controllers of the app's live activities in start order, the last being the top; an entry
     * leaves the list when its activity is destroyed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Controllers that are currently paused and stopped, either covered by a later screen or with
     * the task in the back; such a controller is restarted before it resumes.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final PrintStream out = System.out;

    /** The device has no network: each connection the app opens is refused. */
    private volatile boolean offline;

    /** The system's side of ActivityManager.moveTaskToFront: the app's task comes back in front. */
    @Implements(ActivityManager.class)
    public static class TaskToFront extends ShadowActivityManager {
        /**
         * Volatile so that settle sees a request made on another thread.
         */
        static volatile boolean asked;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags, Bundle options) {
            // Only records the request; settle acts on it in its next pass, so all lifecycle calls
            // happen inside the launcher's own loop.
            asked = true;
        }
    }

    public static void main(String[] args) {
        // Running the class through JUnit lets the Robolectric runner set up the Android
        // environment before run executes; failures print their traces and exit with code 1.
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The port comes from the system property server.port, or 8480 when it is unset.
        HelperServer server = new HelperServer(Integer.getInteger("server.port", 8480));
        server.start();
        // The device's network, which "network off" takes away from the connections the app opens.
        ProxySelector device = ProxySelector.getDefault();
        // While offline, every URI gets a single HTTP proxy at loopback port 1 instead of the
        // device's choice; connectFailed does nothing, so a failure is not reported anywhere.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return offline ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)))
                    : device.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // The device has an accelerometer, which the app's orientation listener reads.
        shadowOf(app.getSystemService(SensorManager.class))
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The system's side of bindService: each service of the manifest is created and bound by its component.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            // Class.forName throws if a manifest entry names a class that is not on the classpath,
            // which ends run before anything is launched.
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, info.name), service.onBind(new Intent()));
        }
        launch();
        String script = System.getProperty("app.commands");
        // With app.commands set, each ';' becomes a line break so the script reads like typed
        // input; otherwise the loop waits on standard input.
        BufferedReader in = new BufferedReader(script != null
            ? new StringReader(script.replace(';', '\n')) : new InputStreamReader(System.in));
        out.println(HELP);
        // Gives the launcher activity, and whatever it starts, 300 ms before the first screen
        // dump.
        settle(300);
        show();
        String line;
        // Stops at quit or at the end of input, so a script ends after its last command.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            out.println("> " + line);
            try {
                execute(line, server);
            } catch (Exception | AssertionError e) {
                out.println("error: " + e);
            }
            // Every command is followed by 300 ms of looper time, so posted work and newly started
            // activities are in place before the next one.
            settle(300);
        }
        server.shutdown();
    }

    private void execute(String line, HelperServer server) throws Exception {
        // At most three words, so the last keeps its spaces: the text for type, the words for
        // link, "dx dy" for drag; helper takes its console line from line itself.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "show":
                show();
                break;
            case "type":
                // With no text given, the field is cleared.
                type((TextView) find(words[1]), words.length > 2 ? words[2] : null);
                break;
            case "click":
                find(words[1]).performClick();
                break;
            case "link": {
                // A tap on the link that covers those words, as LinkMovementMethod passes it on.
                TextView view = (TextView) find(words[1]);
                // Copied into a SpannedString so getSpans works whatever text class the view
                // holds; a plain string simply has no spans.
                Spanned text = new SpannedString(view.getText());
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    // The first span, in span order, whose covered text contains the words is
                    // clicked; words that run across two links match neither.
                    if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
                            .contains(words[2])) {
                        span.onClick(view);
                        return;
                    }
                }
                throw new IllegalArgumentException("no link \"" + words[2] + "\" in " + words[1]);
            }
            case "row": {
                View list = find(words[1]);
                int row = Integer.parseInt(words[2]);
                // Counts rows of an AdapterView or a RecyclerView; any other view throws a
                // ClassCastException.
                int count = list instanceof AdapterView ? ((AdapterView<?>) list).getCount()
                    : ((RecyclerView) list).getAdapter().getItemCount();
                if (row < 0 || row >= count) {
                    throw new IllegalArgumentException(words[1] + " has " + count + " rows");
                }
                if (list instanceof AdapterView) {
                    AdapterView<?> rows = (AdapterView<?>) list;
                    // The child is looked up by offset from the first visible position; for an
                    // off-screen row it is null, and the listener receives that null view with the
                    // right position and id.
                    rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row,
                        rows.getItemIdAtPosition(row));
                } else {
                    // The row is scrolled into view and laid out first, as a person scrolls to it.
                    ((RecyclerView) list).scrollToPosition(row);
                    // One looper pass lets the scroll lay out the row before its view holder is
                    // looked up.
                    settle(0);
                    ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.performClick();
                }
                break;
            }
            case "drag": {
                String[] by = words[2].split("\\s+");
                drag(find(words[1]), Integer.parseInt(by[0]), Integer.parseInt(by[1]));
                break;
            }
            case "menu":
                // Acts on the most recent popup menu only: the id names its menu item, the
                // listener is called directly, then the popup is dismissed.
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                MenuItem item = popup.getMenu().findItem(idOf(words[1]));
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                popup.dismiss();
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog == null || !dialog.isShowing()) {
                    throw new IllegalStateException("no dialog is showing");
                }
                // Only the prefix is checked: pos selects the positive button, neg the negative
                // one, and any other word the neutral one.
                int which = words[1].startsWith("pos") ? AlertDialog.BUTTON_POSITIVE
                    : words[1].startsWith("neg") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ((AlertDialog) dialog).getButton(which).performClick();
                break;
            case "back": {
                // The back key goes, down then up, to the window in front that takes key input.
                List<View> roots = windows();
                // Windows are scanned from the most recently added one, taken to be in front.
                for (int i = roots.size() - 1; i >= 0; i--) {
                    View root = roots.get(i);
                    // A window flagged FLAG_NOT_FOCUSABLE cannot take keys, so the back key passes
                    // over it to the window beneath.
                    if (isLive(root) && !(root.getLayoutParams() instanceof WindowManager.LayoutParams
                            && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0)) {
                        long down = SystemClock.uptimeMillis();
                        root.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                        // The looper runs between down and up, as time passes between a real press
                        // and its release.
                        settle(0);
                        root.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_BACK, 0));
                        return;
                    }
                }
                out.println("[back] no window of the app is in front");
                break;
            }
            case "rotate":
                rotate(words[1].startsWith("land"));
                break;
            case "network":
                network(words[1].equals("on"));
                break;
            case "open":
                // A tap on the app's icon: a task in the back comes to the front as it was, else the app starts.
                if (stack.isEmpty()) {
                    launch();
                } else {
                    toFront();
                }
                break;
            case "relaunch": {
                // The app's screens end; it starts again from its launcher entry, its stored data kept.
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                    if (!stopped.remove(c)) {
                        c.pause().stop();
                    }
                    c.destroy();
                    out.println("[finished] " + c.get().getClass().getName());
                }
                launch();
                break;
            }
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "png":
                png(words[1]);
                break;
            case "appswitch":
                // The device brings another app to the front (ActivityManagerEx stand-in); an app
                // the device lacks is installed first, labelled with its package name.
                install(words[1]);
                com.huawei.android.app.ActivityManagerEx.deliverAppSwitch(words[1]);
                break;
            case "helper":
                // Everything after the word helper goes to the server's console, which writes to
                // the same output.
                server.console(line.substring("helper".length()).trim(), out);
                break;
            default:
                out.println(HELP);
        }
    }

    private void install(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            // Installs only when the package manager does not know the name, so repeated switches
            // to one package keep the first entry.
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            // The label is the package name itself, so anything that shows the app's label shows
            // that name.
            info.applicationInfo.nonLocalizedLabel = packageName;
            shadowOf(pm).installPackage(info);
        }
    }

    /**
     * Types as a keyboard does, key by key into the field through its own key listener and filters, and
     * nothing into a field that is disabled or not focusable; no text deletes the field's text.
     */
    private void type(TextView field, String text) throws InterruptedException {
        if (!field.isEnabled() || !field.isFocusable()) {
            out.println("[keyboard] the field takes no input");
            return;
        }
        if (text == null) {
            // Before deleting, the cursor moves to the end, so each delete key removes the last
            // character.
            Selection.setSelection((Spannable) field.getText(), field.length());
        }
        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        // When clearing, there is one delete press per character of the current text.
        int presses = text == null ? field.length() : text.length();
        for (int i = 0; i < presses; i++) {
            KeyEvent[] keys = text != null ? keyboard.getEvents(new char[] {text.charAt(i)})
                : new KeyEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL),
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)};
            // getEvents returns null for a character the virtual keyboard map cannot produce; that
            // character is skipped with a note.
            if (keys == null) {
                out.println("[keyboard] no key for " + text.charAt(i));
                continue;
            }
            for (KeyEvent key : keys) {
                field.dispatchKeyEvent(key);
            }
            // The looper runs after every character, so watchers and filters react key by key.
            settle(0);
        }
    }

    /** Drags a view as a finger does: down on its centre, moves, up, in screen coordinates, the app running between. */
    private void drag(View view, int dx, int dy) throws InterruptedException {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] window = origin(root);
        // The view's centre on screen is the window's origin plus the view's position in the
        // window; a 100x40 view at (10, 20) in a window at (0, 300) gives (60, 340).
        float x = window[0] + at[0] + view.getWidth() / 2f;
        float y = window[1] + at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        // Steps 0 to 11: step 0 is the down at the centre, steps 1 to 10 each move a tenth of the
        // offset, and step 11 is the up at the full offset; with dy 200, step 3 is at y + 60.
        for (int step = 0; step <= steps + 1; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                : step > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float done = Math.min(step, steps) / (float) steps;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * done,
                y + dy * done, 0);
            // The window gets the touch in its own coordinates; the raw ones stay on the screen.
            window = origin(root);
            event.offsetLocation(-window[0], -window[1]);
            root.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is returned after dispatch.
            event.recycle();
            settle(0);
        }
    }

    /**
     * Turns the device: the display and the configuration, the activity in front, the broadcast of the new
     * configuration, then the accelerometer's reading for the new position.
     */
    private void rotate(boolean land) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Adds the orientation qualifier to the current configuration, so later resource lookups
        // resolve the land or port variants.
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        shadowOf(app.getSystemService(WindowManager.class).getDefaultDisplay())
            .setRotation(land ? Surface.ROTATION_90 : Surface.ROTATION_0);
        // Only a top activity that is not in the back receives the configuration change.
        if (!stack.isEmpty() && !stopped.contains(top())) {
            top().configurationChange(app.getResources().getConfiguration()).visible();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        settle(0);
        // Gravity along the device's x axis when it lies on its left side, along y when upright.
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
            .setValues(land ? new float[] {9.81f, 0f, 0f} : new float[] {0f, 9.81f, 0f})
            .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * The device loses or gets back its network: each connection the app opens, the active network, and
     * the network callbacks, which the system calls on its own thread.
     */
    private void network(boolean on) throws InterruptedException {
        ConnectivityManager manager = RuntimeEnvironment.getApplication()
            .getSystemService(ConnectivityManager.class);
        // Flips the flag that the ProxySelector reads, so new connections fail starting with the
        // next request.
        offline = !on;
        if (!on) {
            // The connections the app keeps open for reuse go with the network.
            OkHttpHelper.getInstance().mClient.connectionPool().evictAll();
        }
        // The thread is joined before returning, so the app's callbacks run off the main thread
        // and have finished before the next command.
        Thread connectivity = new Thread(() -> shadowOf(manager).setDefaultNetworkActive(on), "ConnectivityThread");
        // An exception from the app's callback is printed and does not end the launcher.
        connectivity.setUncaughtExceptionHandler((thread, e) -> out.println("[ConnectivityThread] app crashed: " + e));
        connectivity.start();
        connectivity.join();
    }

    /** Starts the manifest's launcher entry, as the icon on the home screen does. */
    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The app's task comes back in front: its top screen, stopped in the back, starts again. */
    private void toFront() {
        // Only a stopped top screen is brought back; when it is already in front, nothing happens.
        if (stopped.remove(top())) {
            top().restart().resume();
            out.println("[task] moved to the front");
        }
    }

    /**
     * An activity with a non-standard launch mode that is already in the stack is reused: the
     * screens above it end, it restarts if stopped, then receives the intent and resumes. Any
     * other intent builds a new controller on top.
     */
    private void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals(name) && isSingleTask(c.get())) {
                while (top() != c) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                if (stopped.remove(c)) {
                    c.restart();
                }
                c.newIntent(intent).resume();
                out.println("[activity] " + name + " (new intent)");
                return;
            }
        }
        // A finishing top screen is not treated as the screen below, so it is neither paused nor
        // stopped here; settle destroys it later.
        ActivityController<? extends Activity> below = stack.isEmpty() || top().get().isFinishing() ? null : top();
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        try {
            // A component class that cannot be loaded is reported as an intent not handled, and no
            // controller is added.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            out.println("[activity] " + name);
            // As the system does, an activity that finishes in onCreate is never started or resumed.
            if (!controller.create().get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
                // The screen below is covered now, so it stops (unless its task was in the back already).
                if (below != null && stopped.add(below)) {
                    below.stop();
                }
            }
        } catch (ClassNotFoundException e) {
            out.println("[intent not handled] " + intent);
        }
    }

    private boolean isSingleTask(Activity activity) {
        try {
            // Any launch mode other than 0 (standard) counts as single task; if the lookup fails,
            // the activity counts as standard.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private ActivityController<? extends Activity> top() {
        // Callers need a non-empty stack; on an empty one, get(-1) throws.
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for the given time, starting each activity the app asks for and closing finished ones. */
    private void settle(long millis) throws InterruptedException {
        // Always makes at least one pass; with millis 0 that is exactly one 50 ms looper step plus
        // the bookkeeping.
        long end = System.currentTimeMillis() + millis;
        do {
            // Advances the paused main looper's clock by 50 ms, running everything that falls due
            // in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // Requests are taken in order; starting one can queue more, and this same loop picks
            // them up.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                    // The settings screen: the person grants the overlay permission there.
                    ShadowSettings.setCanDrawOverlays(true);
                    out.println("[settings] display over other apps: granted");
                } else if (next.getComponent() != null) {
                    start(next);
                } else {
                    out.println("[intent] " + next);
                }
            }
            for (ActivityController<? extends Activity> c : stack) {
                // Any activity in the stack may ask to move the task back; the shadow's flag is
                // cleared by reflection so the next pass does not handle the same request again.
                if (shadowOf(c.get()).isTaskMovedToBack()) {
                    // The task goes behind the home screen: its top screen stops, kept until a launch.
                    ReflectionHelpers.setField(shadowOf(c.get()), "isTaskMovedToBack", false);
                    // Only the top screen needs pausing and stopping; screens below it were
                    // stopped when they were covered.
                    if (stopped.add(top())) {
                        top().pause().stop();
                    }
                    out.println("[task] moved to the back");
                }
            }
            if (TaskToFront.asked) {
                TaskToFront.asked = false;
                toFront();
            }
            // Scanned from the top down, so removing an entry does not shift the entries still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    out.println("[finished] " + c.get().getClass().getName());
                    // When the removed screen was the top and another remains, that one becomes
                    // the top and resumes, after a restart if it was stopped.
                    if (i == stack.size() && !stack.isEmpty()) {
                        if (stopped.remove(top())) {
                            top().restart();
                        }
                        top().resume();
                    }
                }
            }
            // Sleeps in real time, so the loop lasts about millis of wall-clock time instead of
            // spinning.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal holds the root view of every window added through a WindowManager;
        // its private mViews list is read by reflection and copied, so windows added or removed
        // later do not disturb the caller's loop.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /** A window on screen: shown, and an overlay or a window of the top activity. */
    private boolean isLive(View root) {
        Context context = root.getContext();
        // Unwraps context wrappers down to the activity, if any, that owns the window.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        for (ActivityController<? extends Activity> c : stack) {
            // The decor view of any activity other than a top activity in front is not live.
            if ((c != top() || stopped.contains(c)) && c.get().getWindow().getDecorView() == root) {
                return false;
            }
        }
        // Windows without an activity context, such as dialogs on the application or overlays,
        // count whenever they are shown.
        return root.isShown()
            && !(context instanceof Activity && (context != top().get() || stopped.contains(top())));
    }

    private View find(String idName) throws Exception {
        int id = idOf(idName);
        List<View> roots = windows();
        // Front windows are searched first, so a view in a dialog wins over a view with the same
        // id in the activity beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown() && isLive(roots.get(i))) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view " + idName);
    }

    private int idOf(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when the name is not an id of the app.
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    private void show() throws Exception {
        if (!stack.isEmpty()) {
            out.println("== " + top().get().getClass().getSimpleName()
                + (stopped.contains(top()) ? " (in the back)" : ""));
        }
        for (View root : windows()) {
            if (isLive(root)) {
                out.println("-- window " + root.getClass().getSimpleName());
                print(root, "  ");
            }
        }
    }

    private void print(View view, String indent) {
        // A hidden or gone view is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with a positive id and with resources get a bracketed entry name.
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        if (view instanceof WebView) {
            out.println(indent + "(web page) " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.isClickable() && !id.isEmpty()) {
            out.println(indent + id + " (clickable)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the dump is a flat list in drawing order.
                print(group.getChildAt(i), indent);
            }
        }
    }

    private String idName(View view) {
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "]";
        } catch (Exception e) {
            return "";
        }
    }

    private static int clamp(int value, int max) {
        // Limits value to the range 0 to max; a negative max, as for a window wider than the
        // screen, gives 0.
        return Math.max(0, Math.min(value, max));
    }

    /** Where a window is on the screen: a top-gravity window at its x and y, any other one centred. */
    private static int[] origin(View root) {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // A top-gravity window is placed from the screen's top-left by its x and y; a window 200
        // pixels wide at x 1000 on a screen 1080 wide is kept at x 880.
        if (params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).gravity & Gravity.TOP) == Gravity.TOP) {
            // Without FLAG_LAYOUT_NO_LIMITS the system keeps a window on the screen.
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) params;
            boolean limited = (window.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0;
            return new int[] {limited ? clamp(window.x, metrics.widthPixels - root.getWidth()) : window.x,
                limited ? clamp(window.y, metrics.heightPixels - root.getHeight()) : window.y};
        }
        // Any other window is centred: a 400x300 window on a 1080x1920 screen goes to (340, 810).
        return new int[] {(metrics.widthPixels - root.getWidth()) / 2, (metrics.heightPixels - root.getHeight()) / 2};
    }

    /** Draws every live window, the activity's first, each where it is on the screen. */
    private void png(String file) throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // One bitmap the size of the display, left white wherever no window draws.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // Roots come in the order they were added, so later windows paint over earlier ones.
        for (View root : windows()) {
            if (isLive(root)) {
                canvas.save();
                int[] origin = origin(root);
                canvas.translate(origin[0], origin[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file);
    }
}
