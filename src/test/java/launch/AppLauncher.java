package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import helperdesk.HelperServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;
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
public class AppLauncher {
    private static final String HELP = "commands: show | type <id> <text> | click <id> | menu <id> | "
        + "dialog positive|negative|neutral | back | wait <ms> | png <file> | helper <console line> | appswitch <package> | quit";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final PrintStream out = System.out;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        HelperServer server = new HelperServer(Integer.getInteger("server.port", 8480));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The system's side of bindService: each service of the manifest is created and bound by its component.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, info.name), service.onBind(new Intent()));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        String script = System.getProperty("app.commands");
        BufferedReader in = new BufferedReader(script != null
            ? new StringReader(script.replace(';', '\n')) : new InputStreamReader(System.in));
        out.println(HELP);
        settle(300);
        show();
        String line;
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
            settle(300);
        }
        server.shutdown();
    }

    private void execute(String line, HelperServer server) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "show":
                show();
                break;
            case "type":
                View field = find(words[1]);
                ((TextView) field).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                find(words[1]).performClick();
                break;
            case "menu":
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                MenuItem item = popup.getMenu().findItem(idOf(words[1]));
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                popup.dismiss();
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                int which = words[1].startsWith("pos") ? AlertDialog.BUTTON_POSITIVE
                    : words[1].startsWith("neg") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ((AlertDialog) dialog).getButton(which).performClick();
                break;
            case "back":
                top().get().onBackPressed();
                break;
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
                server.console(line.substring("helper".length()).trim(), out);
                break;
            default:
                out.println(HELP);
        }
    }

    private void install(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = packageName;
            shadowOf(pm).installPackage(info);
        }
    }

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
        ActivityController<? extends Activity> below = stack.isEmpty() || top().get().isFinishing() ? null : top();
        if (below != null) {
            below.pause();
        }
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            out.println("[activity] " + name);
            // As the system does, an activity that finishes in onCreate is never started or resumed.
            if (!controller.create().get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
                // The screen below is covered now, so it stops.
                if (below != null) {
                    below.stop();
                    stopped.add(below);
                }
            }
        } catch (ClassNotFoundException e) {
            out.println("[intent not handled] " + intent);
        }
    }

    private boolean isSingleTask(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for the given time, starting each activity the app asks for and closing finished ones. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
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
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    out.println("[finished] " + c.get().getClass().getName());
                    if (i == stack.size() && !stack.isEmpty()) {
                        if (stopped.remove(top())) {
                            top().restart();
                        }
                        top().resume();
                    }
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /** A window on screen: shown, and an overlay or a window of the top activity. */
    private boolean isLive(View root) {
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c != top() && c.get().getWindow().getDecorView() == root) {
                return false;
            }
        }
        return root.isShown() && !(context instanceof Activity && context != top().get());
    }

    private View find(String idName) throws Exception {
        int id = idOf(idName);
        List<View> roots = windows();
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
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    private void show() throws Exception {
        if (!stack.isEmpty()) {
            out.println("== " + top().get().getClass().getSimpleName());
        }
        for (View root : windows()) {
            if (isLive(root)) {
                out.println("-- window " + root.getClass().getSimpleName());
                print(root, "  ");
            }
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        return Math.max(0, Math.min(value, max));
    }

    /** Draws every live window, the activity's first, each centred on a screen-sized picture. */
    private void png(String file) throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            if (isLive(root)) {
                canvas.save();
                ViewGroup.LayoutParams params = root.getLayoutParams();
                if (params instanceof WindowManager.LayoutParams
                        && (((WindowManager.LayoutParams) params).gravity & Gravity.TOP) == Gravity.TOP) {
                    // Without FLAG_LAYOUT_NO_LIMITS the system keeps a window on the screen.
                    WindowManager.LayoutParams window = (WindowManager.LayoutParams) params;
                    boolean limited = (window.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0;
                    canvas.translate(limited ? clamp(window.x, metrics.widthPixels - root.getWidth()) : window.x,
                        limited ? clamp(window.y, metrics.heightPixels - root.getHeight()) : window.y);
                } else {
                    canvas.translate((metrics.widthPixels - root.getWidth()) / 2f,
                        (metrics.heightPixels - root.getHeight()) / 2f);
                }
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file);
    }
}
