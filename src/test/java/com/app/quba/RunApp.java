package com.app.quba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Toast;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does: the Application from the manifest, then the manifest's launcher
 * activity, and prints what the screen shows. Surefire's default includes don't match this name, so it
 * runs only when named:
 *
 * <pre>
 * mvn -q test -Dtest=RunApp [-Dapp.activity=com.app.quba.X] [-Dapp.extras=key=value,...]
 *     [-Dapp.wait=3] [-Dapp.png=/tmp/screen.png] [-Dapp.steps="tap:text|type:id=text|back|wait:2"]
 * </pre>
 *
 * Steps are separated by '|': tap:&lt;visible text or view id name&gt;, type:&lt;view id name&gt;=&lt;text&gt;
 * (text sms:&lt;phone&gt; types the SMS code that the backend stand-in last sent to that phone),
 * back, wait:&lt;seconds&gt;. After the start and after each step it prints the current activity's class
 * and the visible texts and ids of its view tree (and of a dialog that shows over it), the text of a toast
 * shown since the last print, and the texts and ids of any popup window that is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /** The backend stand-in in stubs/server, when it is there: started in-process before the app. */
    static final String BACKEND = "com.app.quba.stub.BackendServer";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        // Frames run as the clock moves (idle below moves it), so an endless animation doesn't hold the looper.
        ShadowChoreographer.setPaused(true);
        String app = manifestApplication();
        if (!exists(app)) {
            System.out.println("RunApp: the manifest's application " + app + " is not in the build yet; running on "
                    + RuntimeEnvironment.getApplication().getClass().getName());
        }
        startBackend();
        String name = System.getProperty("app.activity", "");
        if (name.isEmpty()) {
            name = launcher();
            System.out.println("RunApp: launcher activity from the manifest: " + name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("RunApp: " + name + " is not in the build yet, so nothing can be started.");
            for (ActivityInfo info : activities()) {
                System.out.println("RunApp: manifest activity " + info.name
                        + (exists(info.name) ? " (in the build)" : " (not in the build yet)"));
            }
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String pair : System.getProperty("app.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        idle(Double.parseDouble(System.getProperty("app.wait", "3")));
        print();
        for (String step : System.getProperty("app.steps", "").split("\\|")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                print();
            }
        }
        screenshot(System.getProperty("app.png", ""));
    }

    private static void startBackend() throws Exception {
        Class<?> server;
        try {
            server = Class.forName(BACKEND);
        } catch (ClassNotFoundException e) {
            System.out.println("RunApp: no backend stand-in (" + BACKEND + ") in the build yet");
            return;
        }
        Object url = server.getMethod("start", int.class).invoke(null, 0);
        System.setProperty("app.backend.url", String.valueOf(url));
        System.out.println("RunApp: backend stand-in at " + url);
    }

    /** The application class that the manifest names (robolectric.properties may stand in another). */
    private static String manifestApplication() throws Exception {
        java.util.Properties config = new java.util.Properties();
        try (java.io.InputStream in = RunApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String manifest = new String(java.nio.file.Files.readAllBytes(
                new File(config.getProperty("android_merged_manifest")).toPath()), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : "android.app.Application";
    }

    private static String launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return found.get(0).activityInfo.name;
    }

    private static List<ActivityInfo> activities() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        ActivityInfo[] all = c.getPackageManager().getPackageInfo(c.getPackageName(),
                android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        return all == null ? List.of() : List.of(all);
    }

    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Runs the main looper for about the given time, with the clock moving as real time does. */
    private void idle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            follow();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the current one asked for, and drops finished ones. */
    private void follow() {
        Activity top = current();
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("RunApp: " + next.getComponent().getClassName() + " was started but is not in the build");
            }
        }
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void step(String step) throws Exception {
        System.out.println("RunApp: step " + step);
        if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.startsWith("wait:")) {
            idle(Double.parseDouble(step.substring(5)));
            return;
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v == null) {
                System.out.println("RunApp: nothing to tap for " + step);
            } else {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (v instanceof EditText) {
                String text = kv.length > 1 ? kv[1] : "";
                if (text.startsWith("sms:")) { // the code the backend stand-in last sent to that phone
                    text = LoggedIn.smsCode(text.substring(4));
                }
                ((EditText) v).setText(text);
            } else {
                System.out.println("RunApp: no text field " + kv[0]);
            }
        } else {
            System.out.println("RunApp: unknown step " + step);
        }
        idle(0.5);
    }

    private View[] roots() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = current().getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            return new View[] {dialog.getWindow().getDecorView(), decor};
        }
        return new View[] {decor};
    }

    private View find(String key) {
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && (key.contentEquals(((TextView) v).getText())
                || ((TextView) v).getText().toString().startsWith(key + "\n")))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private void print() throws ReflectiveOperationException {
        System.out.println("RunApp: current activity " + current().getClass().getName()
                + (current().isFinishing() ? " (finishing: the app closes)" : ""));
        View[] roots = roots();
        if (roots.length > 1) {
            System.out.println("RunApp: dialog");
            print(roots[0], 1);
            System.out.println("RunApp: under it");
        }
        print(roots[roots.length - 1], 1);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if ((text == null || text.isEmpty()) && toast.getView() != null) {
                StringBuilder b = new StringBuilder();
                texts(toast.getView(), b);
                text = b.toString().trim();
            }
            System.out.println("RunApp: toast \"" + text + "\"");
        }
        for (View popup : popups()) {
            System.out.println("RunApp: popup window");
            print(popup, 1);
        }
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The root views of the showing popup windows (sub-windows, as PopupWindow adds them). */
    private static List<View> popups() throws ReflectiveOperationException {
        Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> found = new ArrayList<>();
        for (View v : new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()))) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams && v.isShown()) {
                int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                    found.add(v);
                }
            }
        }
        return found;
    }

    private static void print(View v, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName()
                    + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }

    private void screenshot(String png) throws Exception {
        if (png.isEmpty()) {
            return;
        }
        View d = current().getWindow().getDecorView();
        if (d.getWidth() == 0) { // no frame has laid it out yet (the clock hasn't moved since it showed)
            android.util.DisplayMetrics m = d.getResources().getDisplayMetrics();
            d.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, m.widthPixels, m.heightPixels);
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File(png))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("RunApp: wrote " + png);
    }
}
