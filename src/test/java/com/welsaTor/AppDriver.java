package com.welsaTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.network.NetworkMonitor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Drives the app as a person would, for the tests and the start command. */
public final class AppDriver {
    private static final String[] APP_PACKAGES = {"app.", "com.welsaTor.", "requests.", "encoding.", "network.", "tasks."};

    public Activity current;
    private volatile Throwable crash;
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    /** Every activity intent the app started, in order (also those that leave the app). */
    public final List<Intent> started = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the backend stand-in with fresh data. */
    public static void backend() {
        StubServer.start();
        StubServer.reset();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Marks the onboarding dialog as read, as after a first launch. */
    public static void onboarded() {
        context().getSharedPreferences("LoginInstruction", 0).edit().putBoolean("isRead", true).commit();
    }

    /** Stores a signed-in session, as a successful login leaves it. */
    public static void session(int userId, String userType, String email, String password) {
        context().getSharedPreferences("Login", 0).edit().putBoolean("isLogin", true).putInt("userId", userId)
                .putString("userType", userType).putString("email", email).putString("password", password)
                .putString("loginType", "emailPassword").putString("firstName", "").putString("fcmToken", "token").commit();
    }

    /** Takes the network away, as the platform reports it to the app. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkMonitor.getInstance(context()).connected = false;
    }

    /** Launches the app's start screen (or the given activity) and settles. */
    public static AppDriver launch(Class<? extends Activity> activity, Intent intent) {
        AppDriver driver = new AppDriver();
        // A crash on a background thread fails the run here instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> driver.crash = e);
        driver.current = Robolectric.buildActivity(activity, intent).setup().get();
        driver.settle();
        return driver;
    }

    public static AppDriver launch() {
        return launch(MainActivity.class, null);
    }

    /** Runs the main looper and waits for the app's background work until both are quiet. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 1200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = busy() || finishPages() ? 0 : quiet + 1;
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        Activity before = current;
        if (follow() != before) {
            settle(); // the activity just opened runs its own start work (pages, loads)
        }
    }

    /** Opens the activity the app started last, if any, and makes it current. */
    public Activity follow() {
        Intent next = shadowOf((Application) context()).getNextStartedActivity();
        while (next != null) {
            started.add(next);
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(context().getPackageName())) {
                next = shadowOf((Application) context()).getNextStartedActivity();
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf((Application) context()).getNextStartedActivity();
        }
        return current;
    }

    /** Lets each WebView finish the page it was last asked to load, as a browser would; no script runs. */
    private boolean finishPages() {
        boolean any = false;
        for (View root : roots()) {
            for (WebView w : webViews(root, new ArrayList<>())) {
                String url = shadowOf(w).getLastLoadedUrl();
                if (url != null && !url.equals(loaded.get(w))) {
                    loaded.put(w, url);
                    WebViewClient client = shadowOf(w).getWebViewClient();
                    if (client != null) {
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
        return any;
    }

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
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    private static boolean busy() {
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
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The view with this id name in the current screen or its open dialog, or with this text. */
    public View find(String nameOrText) {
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
        for (View root : roots()) { // not on screen: scroll the lists down, as a person would
            for (View list : lists(root, new ArrayList<>())) {
                for (int i = 0; i < ((AbsListView) list).getCount(); i++) {
                    ((AbsListView) list).setSelection(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    View v = byText(list, nameOrText);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        throw new AssertionError("no view " + nameOrText);
    }

    private static List<View> lists(View v, List<View> found) {
        if (v instanceof AbsListView && v.isShown()) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    public AppDriver tap(String nameOrText) {
        View v = find(nameOrText);
        if (!v.performClick()) { // a row of a list: the list handles the tap
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    break;
                }
            }
        }
        settle();
        return this;
    }

    /** Pulls the view down by 300px, as a finger does to refresh. */
    public AppDriver pull(String name) {
        View v = find(name);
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

    /** The visible windows, the open dialog first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /** The texts of all visible text views of the open dialog, or of the screen if none is open. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        collect(roots().get(0), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
