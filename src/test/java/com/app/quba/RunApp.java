/*
 * Runs the app as a scripted device session. run reads the merged manifest and system properties,
 * starts the backend if the class is present, and launches one activity. It then alternates steps
 * with printouts and can save a PNG of the last screen. Activities live in stack as
 * ActivityControllers, top first, and start and follow move them through their lifecycle calls.
 * idle is the one clock pump: it advances the paused Choreographer, draws into the shared frame
 * canvas, and lets follow react to started or finished activities. What the user sees (screen,
 * dialog, popups) is looked up again at each use, because dialogs and activities change between
 * steps.
 */
package com.app.quba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.EditText;
import androidx.core.view.ScrollingView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
 * and the texts and ids of the views on its screen (or of its dialog that shows, which takes the taps), the
 * text of a toast shown since the last print, and the texts and ids of any popup window over them. It acts as
 * a phone does: activities go through Android's lifecycle order, taps reach only what a user could, and
 * frames draw the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi") // a common phone's screen
public class RunApp {
    /** The backend stand-in in stubs/server, when it is there: started in-process before the app. */
    static final String BACKEND = "com.app.quba.stub.BackendServer";

    /**
     * The top of the deque is the current activity; the ones under it are stopped, as on Android's
     * back stack.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * How many toasts have been reported already; print reports a toast only when ShadowToast's
     * count has grown past it.
     */
    private int toasts;
    /**
     * One display-sized canvas that every draw reuses; its pixels are never read, and drawing into
     * it only makes the views run their draw code.
     */
    private Canvas frame;

    @Test
    public void run() throws Exception {
        // Frames run as the clock moves (idle below moves it), so an endless animation doesn't hold the looper.
        ShadowChoreographer.setPaused(true);
        String app = manifestApplication();
        // A missing application class is only reported; the run goes on with the Application that
        // Robolectric created.
        if (!exists(app)) {
            System.out.println("RunApp: the manifest's application " + app + " is not in the build yet; running on "
                    + RuntimeEnvironment.getApplication().getClass().getName());
        }
        // Started before any activity exists, so the first screen's requests can reach it.
        startBackend();
        String name = System.getProperty("app.activity", "");
        if (name.isEmpty()) {
            name = launcher();
            System.out.println("RunApp: launcher activity from the manifest: " + name);
        }
        Class<? extends Activity> type;
        try {
            // asSubclass makes a class that is not an Activity fail with ClassCastException
            // instead of being treated as missing.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("RunApp: " + name + " is not in the build yet, so nothing can be started.");
            // Lists every manifest activity and whether it loads, so the user can see which ones
            // app.activity can name.
            for (ActivityInfo info : activities()) {
                System.out.println("RunApp: manifest activity " + info.name
                        + (exists(info.name) ? " (in the build)" : " (not in the build yet)"));
            }
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Each comma-separated pair splits at its first '=', so values may hold '=' but not ',';
        // "a=b=c" gives extra a the value "b=c", and pairs with no '=' or a leading '=' are
        // skipped.
        for (String pair : System.getProperty("app.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        start(type, intent);
        // The default is 3 seconds of looper clock, which is 30 idle rounds.
        idle(Double.parseDouble(System.getProperty("app.wait", "3")));
        print();
        // split takes a regex, hence the escaped bar; blank steps, including the empty default,
        // are skipped.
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
        // Called by name through reflection with port 0; the returned URL goes to app.backend.url
        // for the app and for LoggedIn.smsCode.
        Object url = server.getMethod("start", int.class).invoke(null, 0);
        System.setProperty("app.backend.url", String.valueOf(url));
        System.out.println("RunApp: backend stand-in at " + url);
    }

    /** The application class that the manifest names (robolectric.properties may stand in another). */
    private static String manifestApplication() throws Exception {
        java.util.Properties config = new java.util.Properties();
        // The build's test config names the merged manifest file; if the resource is absent, load
        // throws.
        try (java.io.InputStream in = RunApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String manifest = new String(java.nio.file.Files.readAllBytes(
                new File(config.getProperty("android_merged_manifest")).toPath()), "UTF-8");
        // [^>]* keeps the match inside the application tag; with no android:name there, the plain
        // Application class name is returned.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : "android.app.Application";
    }

    private static String launcher() {
        // Limiting the query to the app's package keeps launcher activities of other packages out.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        // With several launcher activities, the first one the package manager returns is used.
        return found.get(0).activityInfo.name;
    }

    private static List<ActivityInfo> activities() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        ActivityInfo[] all = c.getPackageManager().getPackageInfo(c.getPackageName(),
                android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        // activities is null when the package declares none, so an empty list is returned instead.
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

    /** Runs the main looper for the given time, its clock moving as real time does, 100 ms a frame drawn. */
    private void idle(double seconds) throws Exception {
        long start = System.currentTimeMillis();
        // At least one round, so a short wait still drains once: 0.5 s gives 5 rounds, and 0.04 s
        // rounds to 0 and becomes 1.
        for (int i = 1; i <= Math.max(1, Math.round(seconds * 10)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw();
            follow();
            // Sleeps up to the i-th 100 ms mark from start, so looper clock and wall time stay in
            // step; a round that ran late sleeps 0.
            Thread.sleep(Math.max(0, start + i * 100 - System.currentTimeMillis()));
        }
    }

    /**
     * Starts an activity as Android does: the current one pauses, the new one is created, started and resumed,
     * and once it shows the one under it stops.
     */
    private void start(Class<? extends Activity> type, Intent intent) throws Exception {
        // The previous top is paused before the new activity is built, matching Android's order.
        ActivityController<? extends Activity> under = stack.peek();
        if (under != null) {
            under.pause();
            // Drains what the pause posted before the new activity's creation starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // setup() runs create, start, postCreate, resume and visible in one chain.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // its first frame
        // Drawn once here, so the first frame has run before the activity under it stops.
        draw();
        if (under != null) {
            // Stopped only after the new one has shown, as on Android, where the old activity
            // stays visible until then.
            under.stop();
        }
    }

    /**
     * Starts the activity that the current one asked for, and ends finished ones as Android does: the leaving
     * activity pauses, the main looper runs, the one under it restarts and resumes, then the leaving one stops
     * and is destroyed. A finished activity under the current one (stopped already) is destroyed.
     */
    private void follow() throws Exception {
        // getNextStartedActivity takes one intent per call; further requests are picked up in
        // later idle rounds.
        Intent next = shadowOf(current()).getNextStartedActivity();
        // An intent without a component (an implicit one) is ignored here.
        if (next != null && next.getComponent() != null) {
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                System.out.println("RunApp: " + next.getComponent().getClassName() + " was started but is not in the build");
            }
        }
        // Iterates a copy, so removing entries does not disturb the walk; the top is skipped
        // because the loop below ends it and resumes the one beneath.
        for (ActivityController<? extends Activity> under : new ArrayList<>(stack)) {
            if (under != stack.peek() && under.get().isFinishing()) {
                stack.remove(under);
                under.destroy();
            }
        }
        // Loops because the activity that resumes may itself be finishing. The last activity is
        // destroyed but stays on the stack, so current() then is destroyed and the loop ends.
        while (current().isFinishing() && !current().isDestroyed()) {
            ActivityController<? extends Activity> leaving = stack.peek();
            leaving.pause();
            shadowOf(Looper.getMainLooper()).idle();
            if (stack.size() > 1) {
                stack.pop();
                // restart() runs onRestart and onStart before resume, as for an activity coming
                // back from stopped.
                stack.peek().restart().resume();
            }
            // The leaving activity stops and is destroyed only after the one under it has resumed.
            leaving.stop().destroy();
        }
    }

    /**
     * Draws the screen as a device's frame does (Robolectric's own frames lay it out but draw nothing): the current
     * activity's window, a dialog's over it and the popups over those, so that a view that moves on as it is drawn
     * moves on.
     */
    private void draw() throws ReflectiveOperationException {
        // Created once, at the display size that the configured qualifiers give.
        if (frame == null) {
            DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            frame = new Canvas(Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888));
        }
        View decor = current().getWindow().getDecorView();
        // decor and screen() are the same view when no dialog shows; the LinkedHashSet below keeps
        // one copy and the order activity, dialog, popups, so later windows draw over earlier
        // ones.
        List<View> windows = new ArrayList<>(List.of(decor, screen()));
        windows.addAll(popups(decor.getWindowToken(), screen().getWindowToken()));
        for (View w : new LinkedHashSet<>(windows)) {
            // Hidden windows, and those with zero width because no layout pass has sized them yet,
            // are skipped.
            if (w.isShown() && w.getWidth() > 0) {
                w.draw(frame);
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void step(String step) throws Exception {
        System.out.println("RunApp: step " + step);
        if (step.equals("back")) { // a showing dialog takes it, as on a device
            if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            idle(Double.parseDouble(step.substring(5)));
            // Returns early because the wait has already idled; every other step ends with a
            // half-second idle.
            return;
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            // Climbs to the nearest clickable ancestor, since a matched label often sits inside a
            // clickable row; if none is clickable, the root reached gets performClick.
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v == null) {
                System.out.println("RunApp: nothing to tap for " + step);
            } else {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            // Splits at the first '=', so the text may hold '='; with no '=', the field gets empty
            // text.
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
        // Half a second of looper clock lets the step's effects, including started or finished
        // activities, settle before printing.
        idle(0.5);
    }

    /** The showing dialog of the current activity, the one shown last (null when none shows). */
    private Dialog dialog() {
        Dialog found = null;
        // Later matches overwrite earlier ones, so the last showing dialog of the current activity
        // in the list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Unwraps ContextWrappers such as themed contexts until an Activity or a non-wrapper
            // is reached, so a dialog built on a wrapped activity context still counts for that
            // activity.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == current()) {
                found = d;
            }
        }
        return found;
    }

    /** The window that takes a user's taps: a showing dialog of the current activity, else the activity's own. */
    private View screen() {
        Dialog dialog = dialog();
        return (dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView();
    }

    /**
     * The view a user taps for the key: among the matches of the screen (a dialog's, when one shows), the first
     * on the screen; else the first in a scrolling parent, scrolled into view; else the first that comes into
     * view as the lists on the screen are swiped on.
     */
    private View find(String key) throws Exception {
        // Up to 11 searches, with between 0 and 10 swipes before giving up.
        for (int swipes = 0; swipes <= 10; swipes++) {
            List<View> matches = new ArrayList<>();
            find(screen(), key, matches);
            for (View v : matches) {
                if (onScreen(v)) {
                    return v;
                }
            }
            for (View v : matches) {
                if (scrollIntoView(v)) {
                    return v;
                }
            }
            // Stops early when no list can scroll further, since another round would find the same
            // matches.
            if (!swipe(screen())) {
                return null;
            }
            // Lets the scroll settle and new list rows bind before the next search.
            idle(0.3);
        }
        return null;
    }

    private static void find(View v, String key, List<View> matches) {
        // isShown also checks the ancestors, so nothing inside a hidden parent is ever matched.
        if (!v.isShown()) {
            return;
        }
        // Matches by id entry name, by exact text, or by the first line of a multi-line text: key
        // "Pay" matches "Pay\n9.99" but not "Payment".
        if (key.equals(idName(v)) || (v instanceof TextView && (key.contentEquals(((TextView) v).getText())
                || ((TextView) v).getText().toString().startsWith(key + "\n")))) {
            matches.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), key, matches);
            }
        }
    }

    /** Whether a user sees any of the view: shown, with a part inside every parent and the screen. */
    private static boolean onScreen(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect returns false, or an empty rect, when clipping by the parents or
        // the window leaves nothing visible.
        return v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty();
    }

    private static boolean scrolls(View v) {
        return v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof HorizontalScrollView;
    }

    /**
     * Scrolls a view that is off the screen into view as a swipe would, through its nearest scrolling parent
     * (itself on the screen, or scrolled into view first); a view on a pager page that isn't shown stays out.
     */
    private boolean scrollIntoView(View v) throws Exception {
        View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
        // Climbs to the nearest scrolling ancestor; null when there is none, and then the view
        // cannot be brought into view.
        while (parent != null && !scrolls(parent)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        // A scrolling parent that is itself off screen is first scrolled in by recursion, as for a
        // list inside an outer ScrollView.
        if (parent == null || !(onScreen(parent) || scrollIntoView(parent))) {
            return false;
        }
        // An immediate request for the view's whole rect, which its scrolling parents act on.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(0.3);
        // Success is judged by whether the view is now visible, not by the request's return value.
        return onScreen(v);
    }

    /** Swipes each list on the screen on by most of its height; false when none of them can move on. */
    private static boolean swipe(View v) {
        boolean moved = false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are swiped first and the results are OR-ed, so every scrollable list in
                // the tree moves, not only the first.
                moved |= swipe(((ViewGroup) v).getChildAt(i));
            }
        }
        // canScrollVertically(1) is false at the bottom, so a list already at its end reports no
        // move.
        if (scrolls(v) && onScreen(v) && v.canScrollVertically(1)) {
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() * 3 / 4);
            } else {
                v.scrollBy(0, v.getHeight() * 3 / 4);
            }
            moved = true;
        }
        return moved;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            // An id that is not in the resources makes this throw, and the hex id is printed
            // instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private void print() throws ReflectiveOperationException {
        System.out.println("RunApp: current activity " + current().getClass().getName()
                + (current().isFinishing() ? " (finishing: the app closes)" : ""));
        if (dialog() != null) {
            System.out.println("RunApp: dialog (it takes the taps)");
        }
        print(screen(), 1);
        // Only toasts shown since the last print are reported, and of those only the latest.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            // A toast with a custom view gives no text, so the visible TextViews in that view are
            // joined instead.
            if ((text == null || text.isEmpty()) && toast.getView() != null) {
                StringBuilder b = new StringBuilder();
                texts(toast.getView(), b);
                text = b.toString().trim();
            }
            System.out.println("RunApp: toast \"" + text + "\"");
        }
        // Popups are sub-windows attached to either the activity's window or a showing dialog's.
        for (View popup : popups(current().getWindow().getDecorView().getWindowToken(), screen().getWindowToken())) {
            System.out.println("RunApp: popup window");
            print(popup, 1);
        }
    }

    private static void texts(View v, StringBuilder b) {
        // Checks only each view's own visibility, skipping GONE and INVISIBLE subtrees.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The root views of the showing popup windows (sub-windows, as PopupWindow adds them) over the given windows. */
    private static List<View> popups(IBinder... windows) throws ReflectiveOperationException {
        // WindowManagerGlobal's private mViews lists the root view of every window added; it is
        // read by reflection.
        Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> found = new ArrayList<>();
        // Iterates a copy, so changes to the window list do not disturb the walk.
        for (View v : new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()))) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams && v.isShown()) {
                int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
                // Only sub-window types whose token is one of the given windows count; a
                // PopupWindow anchored in a dialog carries the dialog's token.
                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                        && List.of(windows).contains(((WindowManager.LayoutParams) v.getLayoutParams()).token)) {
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
        // Views with neither an id nor text, or clipped off screen, are not printed, but their
        // children are still visited.
        if ((id != null || !text.isEmpty()) && onScreen(v)) {
            // Each level of depth indents by two spaces.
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
        // Math.max(1, ...) keeps both sizes at least 1, since createBitmap rejects a zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File(png))) {
            // The quality argument makes no difference for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("RunApp: wrote " + png);
    }
}
