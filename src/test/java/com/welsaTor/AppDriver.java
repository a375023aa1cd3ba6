/*
 * Runs the app under Robolectric the way a person uses it. launch builds the first activity, and
 * every action (type, tap, pull, link, js, push) ends with settle. settle idles the main looper
 * until no app thread is running and no page is left to finish, then follows any activity the app
 * started. The driver keeps a stack of activity controllers with current on top: follow pushes
 * onto it, and returned pops it and hands the result back. Views are found through roots (the open
 * dialog's window first) by id name, text or content description, and static helpers prepare
 * preferences, network state and StubServer before launch.
 */
package com.welsaTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.network.NetworkMonitor;
import app.ui.CrashHandler;

import com.welsaTor.utils.FirstApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Drives the app as a person would, for the tests and the start command. */
public final class AppDriver {
    /**
     * Class-name prefixes busy() treats as the app's own code: a thread with any stack frame
     * starting with one of these counts as running app work.
     */
    private static final String[] APP_PACKAGES = {"app.", "com.welsaTor.", "requests.", "encoding.", "network.", "tasks."};

    /**
     * The activity that find, tap and roots act on; launch, follow and returned keep it equal to
     * the top of the stack.
     */
    public Activity current;
    /**
     * Written by the default uncaught-exception handler from any thread; volatile so the settle
     * loop on the test thread sees it and rethrows it as an AssertionError.
     */
    private volatile Throwable crash;
    /**
     * Per WebView, the last URL finishPages reported as finished, so each load fires the page
     * callbacks once; weak keys let discarded views drop out.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    /** Every activity intent the app started, in order (also those that leave the app). */
    public final List<Intent> started = new ArrayList<>();
    /** The activities opened so far, the current one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Instances come only from launch, which also installs the crash recorder.
     */
    private AppDriver() {
    }

    /** Starts the backend stand-in with fresh data. */
    public static void backend() {
        StubServer.start();
        // Reset after start, so data changed by an earlier test does not carry over.
        StubServer.reset();
    }

    public static Context context() {
        // The Robolectric application: every helper writes preferences and reaches system services
        // through this one context.
        return RuntimeEnvironment.getApplication();
    }

    /** Marks the onboarding dialog as read, as after a first launch. */
    public static void onboarded() {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so an activity launched right after
        // already reads the flag.
        context().getSharedPreferences("LoginInstruction", 0).edit().putBoolean("isRead", true).commit();
    }

    /** Stores a signed-in session, as a successful login leaves it. */
    public static void session(int userId, String userType, String email, String password) {
        // firstName is stored empty, which is why a dashboard header built from it reads " - 101"
        // in the au pair tests.
        context().getSharedPreferences("Login", 0).edit().putBoolean("isLogin", true).putInt("userId", userId)
                .putString("userType", userType).putString("email", email).putString("password", password)
                .putString("loginType", "emailPassword").putString("firstName", "").putString("fcmToken", "token").commit();
    }

    /** Takes the network away, as the platform reports it to the app. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the platform's answer and NetworkMonitor's flag are cleared; nothing here restores
        // them, so a test going back online sets connected to true itself.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkMonitor.getInstance(context()).connected = false;
    }

    /** Launches the app's start screen (or the given activity) and settles. */
    public static AppDriver launch(Class<? extends Activity> activity, Intent intent) {
        AppDriver driver = new AppDriver();
        // A crash on a background thread fails the run here instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> driver.crash = e);
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // before settling.
        driver.stack.add(Robolectric.buildActivity(activity, intent).setup());
        driver.current = driver.stack.get(0).get();
        // Settling also follows any activity started during start-up, so current may already be a
        // later screen when launch returns.
        driver.settle();
        return driver;
    }

    public static AppDriver launch() {
        // With a null intent, Robolectric builds a plain intent for MainActivity.
        return launch(MainActivity.class, null);
    }

    /** Runs the main looper and waits for the app's background work until both are quiet. */
    public void settle() {
        int quiet = 0;
        // At most 1200 rounds, each advancing the looper clock 50 ms (60 s of app time); three
        // quiet rounds in a row end the loop early.
        for (int i = 0; i < 1200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A round is quiet only if no app thread runs and no WebView had a new page; any busy
            // round resets the count, so busy, quiet, quiet, busy still needs three more quiet
            // rounds.
            quiet = busy() || finishPages() ? 0 : quiet + 1;
            // Checked every round, so a background crash fails at the action that caused it, with
            // the thrown exception as cause.
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
            try {
                // Real time for background threads, which the looper's clock does not drive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt, settle returns at once without following started activities.
                return;
            }
        }
        // Recursion stops once the follow opens nothing new.
        Activity before = current;
        if (follow() != before) {
            settle(); // the activity just opened runs its own start work (pages, loads)
        }
    }

    /** Opens the activity the app started last, if any, and makes it current. */
    public Activity follow() {
        // Drains Robolectric's queue of started activity intents in order, recording each in
        // started.
        Intent next = shadowOf((Application) context()).getNextStartedActivity();
        while (next != null) {
            started.add(next);
            // Implicit intents and intents for other packages are only recorded, never opened, so
            // tests check them through started.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(context().getPackageName())) {
                next = shadowOf((Application) context()).getNextStartedActivity();
                continue;
            }
            try {
                // The activity is built with the intent itself, so it sees its extras; the
                // activity below is not paused or stopped here.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(type, next).setup());
                current = stack.get(stack.size() - 1).get();
            } catch (ClassNotFoundException e) {
                // An unknown class name fails the test instead of being skipped.
                throw new IllegalStateException(e);
            }
            // Idling lets this activity's start-up start further activities, which the loop then
            // picks up in turn.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf((Application) context()).getNextStartedActivity();
        }
        return current;
    }

    /** When the current activity has finished, goes back to the one below it and hands it the result, as the platform does. */
    public Activity returned() {
        // Pops while the top activity is finishing and is current; the bottom activity is never
        // removed, and a chain of finishing activities unwinds several levels in one call.
        while (current.isFinishing() && stack.size() > 1 && stack.get(stack.size() - 1).get() == current) {
            // The finished activity goes through pause, stop and destroy before its result is
            // read.
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // follow left this activity resumed, so it is paused here; receiveResult followed by
            // resume then gives it onActivityResult before onResume.
            below.pause();
            try {
                shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (NullPointerException notStartedForResult) {
                // started with startActivity: no result goes back
            }
            current = below.resume().get();
        }
        // Runs work started by the result or by onResume, and follows any activity it starts.
        settle();
        return current;
    }

    /** The person leaves the current screen for a moment and comes back to it. */
    public AppDriver pauseAndResume() {
        // Only the top controller cycles, through onPause and onResume; onStop does not run.
        stack.get(stack.size() - 1).pause().resume();
        settle();
        return this;
    }

    /** The visible WebView of the open dialog or screen. */
    public WebView page() {
        // The dialog window is searched first, so a page in an open dialog wins; within a window,
        // the first shown WebView in depth-first order is returned.
        for (View root : roots()) {
            for (WebView w : webViews(root, new ArrayList<>())) {
                if (w.isShown()) {
                    return w;
                }
            }
        }
        throw new AssertionError("no web page on screen");
    }

    /** Taps a link to this address in the visible page: the page's client decides, as in a browser. */
    public AppDriver link(String url) {
        WebView w = page();
        // mainFrame is true because a tapped link navigates the page itself.
        WebResourceRequest request = request(url, true);
        WebViewClient client = shadowOf(w).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(w, request)) {
            // With empty history, the page now shown is pushed first, so going back after the link
            // has an entry to return to.
            if (w.copyBackForwardList().getSize() == 0) {
                shadowOf(w).pushEntryToHistory(shadowOf(w).getLastLoadedUrl());
            }
            shadowOf(w).pushEntryToHistory(url);
            w.loadUrl(url);
        }
        // Settling lets finishPages report the new URL, which fires the client's page callbacks.
        settle();
        return this;
    }

    /** A GET request for this address, of the page itself or of one of its images or scripts. */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        // A fixed request: never a redirect, always with a gesture, and a new empty header map on
        // each call.
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** Calls the page's AndroidInterface method as the page's script would. */
    public AppDriver js(String method, String argument) {
        // The object registered under the name AndroidInterface on the visible page; the method is
        // looked up by name and must take exactly one String.
        Object bridge = shadowOf(page()).getJavascriptInterface("AndroidInterface");
        try {
            bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so an exception
            // thrown inside the app's method lands here too, as the cause.
            throw new AssertionError("the page's AndroidInterface has no " + method, e);
        }
        settle();
        return this;
    }

    /** Lets each WebView finish the page it was last asked to load, as a browser would; no script runs. */
    private boolean finishPages() {
        boolean any = false;
        for (View root : roots()) {
            for (WebView w : webViews(root, new ArrayList<>())) {
                String url = shadowOf(w).getLastLoadedUrl();
                // A URL counts as new only when it differs from the last one reported for this
                // view, so loading the same URL twice in a row reports once; tests therefore load
                // about:blank before an expected reload.
                if (url != null && !url.equals(loaded.get(w))) {
                    loaded.put(w, url);
                    WebViewClient client = shadowOf(w).getWebViewClient();
                    if (client != null) {
                        // Started and finished at once, with no favicon; the chrome client then
                        // gets 100 so progress indicators complete.
                        client.onPageStarted(w, url, null);
                        client.onPageFinished(w, url);
                    }
                    WebChromeClient chrome = shadowOf(w).getWebChromeClient();
                    if (chrome != null) {
                        chrome.onProgressChanged(w, 100);
                    }
                    any = true;
                }
            }
        }
        // True makes settle treat the round as busy, so work the page callbacks start gets time to
        // run.
        return any;
    }

    /**
     * Depth-first collection into found; a WebView is a leaf here and is not descended into. The
     * same list is returned.
     */
    public static List<WebView> webViews(View v, List<WebView> found) {
        if (v instanceof WebView) {
            found.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webViews(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The page at this address as the backend stand-in serves it. */
    public static String fetch(String url) {
        // Fetches outside the app through the JVM's URL connection and reads the whole body as
        // UTF-8; any failure returns the exception's text instead of throwing, so a failed fetch
        // shows up in the caller's contains check.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    private static boolean busy() {
        // A thread counts as app work when it is not in WAITING and any frame lies in
        // APP_PACKAGES; TIMED_WAITING and BLOCKED threads still count. The calling thread is
        // skipped because it runs app code itself.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.getState() == Thread.State.WAITING) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                for (String p : APP_PACKAGES) {
                    if (frame.getClassName().startsWith(p)) {
                        return true;
                    }
                }
            }
        }
        // Even with no app thread busy, the main looper must have nothing due now.
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The app crashes on an uncaught exception: its CrashHandler writes the trace and passes the crash on (here to nothing). */
    public static void crash(String message) throws InterruptedException {
        // CrashHandler passes the exception on to the default handler; a no-op default keeps it
        // from being recorded by a driver launched earlier and failing the next settle.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.setUncaughtExceptionHandler(new CrashHandler((FirstApplication) context()));
        thread.start();
        // join returns only after the handler has run, so the test can read what it wrote straight
        // away.
        thread.join();
    }

    /** Apple posts the code to the redirect page of the sign-in the app opened last; the platform starts the activity the page hands back. */
    public AppDriver appleRedirect(String code) throws Exception {
        // The last started intent must be the sign-in page the app opened; its data URL carries
        // redirect_uri as a query parameter.
        String authorize = started.get(started.size() - 1).getDataString();
        // Fetches the redirect page with the code appended, then takes the first href that starts
        // with intent:.
        Matcher link = Pattern.compile("href=\"(intent:[^\"]+)\"").matcher(fetch(Uri.parse(authorize).getQueryParameter("redirect_uri") + "?code=" + code));
        if (!link.find()) {
            throw new AssertionError("no way back to the app from " + authorize);
        }
        // URI_INTENT_SCHEME turns the intent: URI back into an Intent, with its component and
        // extras.
        Intent intent = Intent.parseUri(link.group(1), Intent.URI_INTENT_SCHEME);
        // The activity is resolved through the package manager, as the platform would do, and a
        // new driver launches it, which replaces the crash recorder with the new driver's.
        AppDriver back = launch(Class.forName(context().getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class), intent);
        // The new driver's history starts with the old one's, so started stays in order across the
        // sign-in.
        back.started.addAll(0, started);
        return back;
    }

    /** Delivers a data message ("title=..,body=..,channel_id=..") to the app's messaging service as the platform does, then settles. */
    public AppDriver push(String data) {
        // setPackage keeps resolution to this app's service for the messaging action.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName());
        for (String kv : data.split(",")) {
            // Splits at every comma and at the first '='. Keys are trimmed and values kept as they
            // are, so "title=Hi, body=New" gives title "Hi" and body "New". A comma inside a value
            // splits it, and a pair without '=' throws.
            intent.putExtra(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1));
        }
        try {
            Class<? extends Service> type = Class.forName(context().getPackageManager().resolveService(intent, 0).serviceInfo.name).asSubclass(Service.class);
            // One create and one startCommand (flags 0, start id 1) deliver the message to the
            // service's onStartCommand.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** The view with this id name in the current screen or its open dialog, or with this text. */
    public View find(String nameOrText) {
        // getIdentifier gives 0 for a name that is no id, and then only the text search runs; each
        // root, dialog first, is searched by id and then by text.
        int id = context().getResources().getIdentifier(nameOrText, "id", context().getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) {
                v = byText(root, nameOrText);
            }
            if (v != null) {
                return v;
            }
        }
        // When no window has it, lists in the first root (the dialog if one is open) are scrolled
        // to bring an off-screen row into view, and the search runs again.
        if (scrollTo(roots().get(0), nameOrText)) {
            return find(nameOrText);
        }
        throw new AssertionError("no view " + nameOrText);
    }

    /** Scrolls a list to the row showing this text, as a person scrolls to it; false if no list has it. */
    private boolean scrollTo(View v, String text) {
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getCount(); i++) {
                // Only rows outside the visible range are tested, since byText already found any
                // visible row; each row's view is built fresh from the adapter to read its text.
                if ((i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition())
                        && byText(list.getAdapter().getView(i, null, list), text) != null) {
                    list.setSelection(i);
                    settle();
                    // The first matching row decides: the result is true only if, after settling,
                    // that row lies in the visible range, and no other list is tried.
                    return i >= list.getFirstVisiblePosition() && i <= list.getLastVisiblePosition();
                }
            }
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollTo(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public AppDriver tap(String nameOrText) {
        View v = find(nameOrText), row = v;
        // row climbs to the direct child of the nearest AdapterView ancestor, or to the window
        // root when there is none.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // A view with its own click listener takes the tap even inside a list.
        if (!v.hasOnClickListeners() && row.getParent() instanceof AdapterView) { // a list row (e.g. the drawer menu): the list takes the tap
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // Position and id come from the row, so the list's item listener gets the same values
            // as from a real tap.
            list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        } else {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v instanceof WebView)) { // the tap reaches the clickable view around the text
                v = (View) v.getParent();
            }
            v.performClick();
        }
        settle();
        return this;
    }

    /** Pulls the view down by 300px, as a finger does to refresh. */
    public AppDriver pull(String name) {
        View v = find(name);
        // Down at y=10, a move to y=310 at 50 ms, then up there at 100 ms: a 300 px downward drag
        // at x=10.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 310, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 310, 0));
        settle();
        return this;
    }

    public AppDriver type(String name, String text) {
        ((EditText) find(name)).setText(text);
        settle();
        return this;
    }

    /** The open dialog, unless its screen has finished (the platform removes that screen's windows). */
    public static Dialog openDialog() {
        // The latest dialog Robolectric saw; unwrapping ContextWrappers down to an Activity finds
        // the screen it belongs to.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // Null when there is no dialog, it is not showing, or its activity is finishing; a dialog
        // whose context reaches no activity still counts.
        return dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing()) ? dialog : null;
    }

    /** The visible windows, the open dialog first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = openDialog();
        if (dialog != null) {
            // The decor view is the whole window, so lookups also reach the dialog's title and
            // buttons.
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /** The texts of all visible text views of the open dialog, or of the screen if none is open. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        // Only the first root is read, so an open dialog's texts come alone. Each non-empty text
        // ends with a newline in depth-first order, so a title, a message and a button give
        // "Title\nMessage\nOK\n".
        collect(roots().get(0), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree from the texts.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact, case-sensitive match of the whole text or content description counts;
        // content descriptions let icon buttons be found by label, as with "Open navigation
        // drawer".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match in depth-first order wins.
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
