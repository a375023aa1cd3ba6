/*
 * Runs the app as a scripted session rather than a check. The one test prepares the stub backend,
 * optionally overrides the installed version code, launches MainActivity and prints a text dump of
 * the screen. It then runs each step through AppDriver, switching to the new driver that relaunch
 * and apple return, and prints the screen again. Finally it draws the current window, with any
 * dialog window composited over it, into a PNG. print gathers everything visible from outside:
 * views, the open dialog, the latest toast, notifications, crash logs the backend received, the
 * stored push token, leftover trace files and started intents.
 */
package com.welsaTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.credentials.CredentialProvider;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start command: runs the app in Robolectric with the backend stand-in, launches MainActivity,
 * walks the steps given in -Dsteps (separated by ';') and prints the screen before and after.
 * Steps: type:ID=TEXT, tap:ID-or-TEXT (also a description or a list row), back, wait, push:KEY=VALUE,... (a message to the messaging service),
 * crash:TEXT (the app crashes), relaunch (the app is opened again), google:ID_TOKEN (the account picked in the Google sheet),
 * apple:CODE (Apple's redirect with this code), link:URL (a link tap in the page), js:METHOD=ARGUMENT (the page's
 * script calling AndroidInterface.METHOD), pull:ID (pull down to refresh). -DversionCode=N installs the app as that version.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.backend();
        // The version is set on the package info before launch, so it is already in place when the
        // app starts.
        if (System.getProperty("versionCode") != null) {
            shadowOf(AppDriver.context().getPackageManager()).getInternalMutablePackageInfo(AppDriver.context().getPackageName())
                    .setLongVersionCode(Long.parseLong(System.getProperty("versionCode")));
        }
        AppDriver app = AppDriver.launch();
        print(app, "start");
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) {
            for (String step : steps.split(";")) {
                // Splits at the first colon only, so arguments such as a link URL keep their own
                // colons. A step without a colon leaves a single element, which the back, relaunch
                // and default cases never read.
                String[] s = step.trim().split(":", 2);
                System.out.println("> " + step.trim());
                switch (s[0]) {
                    case "type":
                        // Splits at the first '=' so the typed text may itself contain '='. A type
                        // step without '=' throws.
                        app.type(s[1].substring(0, s[1].indexOf('=')), s[1].substring(s[1].indexOf('=') + 1));
                        break;
                    case "tap":
                        app.tap(s[1]);
                        break;
                    case "push": // as on a phone where notifications are allowed
                        shadowOf((Application) AppDriver.context()).grantPermissions("android.permission.POST_NOTIFICATIONS");
                        app.push(s[1]);
                        break;
                    case "crash":
                        AppDriver.crash(s[1]);
                        break;
                    case "relaunch":
                        // relaunch and apple replace the driver, so later steps act on the new
                        // one.
                        app = AppDriver.launch();
                        break;
                    case "google":
                        CredentialProvider.giveGoogleIdTokenForTest(s[1]);
                        break;
                    case "apple":
                        app = app.appleRedirect(s[1]);
                        break;
                    case "link":
                        // link and js both end with returned(), the same call the search tests
                        // make after a page action sends the app back to an earlier screen.
                        app.link(s[1]).returned();
                        break;
                    case "js":
                        app.js(s[1].substring(0, s[1].indexOf('=')), s[1].substring(s[1].indexOf('=') + 1)).returned();
                        break;
                    case "pull":
                        app.pull(s[1]);
                        break;
                    case "back":
                        // Back goes through onBackPressed and then settle, so pending work
                        // finishes before the next step runs.
                        app.current.onBackPressed();
                        app.settle();
                        break;
                    // wait and any unknown step name only settle.
                    default:
                        app.settle();
                }
            }
            print(app, "after the steps");
        }
        View root = app.current.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because createBitmap rejects zero, for example from
        // a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // When the first root is not the activity's decor view, a dialog window is on top. It is
        // drawn centred over the activity after the canvas is filled with a colour.
        View top = app.roots().get(0);
        if (top != root) {
            canvas.drawColor(0xA0000000);
            // Centring offset: a 1080-wide root and an 800-wide dialog shift the dialog by (1080 -
            // 800) / 2 = 140.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, and the stream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(AppDriver app, String when) {
        System.out.println("=== screen " + when + ": " + app.current.getClass().getSimpleName()
                + (app.current.isFinishing() ? " (finishing)" : ""));
        printViews(app.current.getWindow().getDecorView(), "  ");
        Dialog dialog = AppDriver.openDialog();
        if (dialog != null) {
            System.out.println("--- open dialog:");
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification n : shadowOf((NotificationManager) AppDriver.context().getSystemService("notification")).getAllNotifications()) {
            System.out.println("--- notification on channel " + n.getChannelId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) + " | number " + n.number);
        }
        for (StubServer.Request r : StubServer.crashLogs()) {
            // Crash logs encode line breaks as {newLine}. They are flattened to one line and cut
            // to at most 300 characters.
            String log = r.get("crashLog").replace("{newLine}", " ").replaceAll("\\s+", " ");
            System.out.println("--- backend received crash log: " + log.substring(0, Math.min(300, log.length())));
        }
        String token = AppDriver.context().getSharedPreferences("Login", 0).getString("fcmToken", "");
        if (!token.isEmpty()) {
            System.out.println("--- push token stored: " + token);
        }
        String[] traces = AppDriver.context().getFilesDir().list((dir, name) -> name.endsWith(".trace"));
        // The trace line also prints when the backend received a crash log, so an empty file list
        // still shows up.
        if (traces.length > 0 || !StubServer.crashLogs().isEmpty()) {
            System.out.println("--- trace files left: " + Arrays.toString(traces));
        }
        for (android.content.Intent intent : app.started) {
            System.out.println("--- started: " + intent + (intent.hasExtra("url") ? " url=" + intent.getStringExtra("url") : ""));
        }
    }

    private static void printViews(View v, String indent) {
        // Hidden and gone views are skipped together with everything beneath them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a positive id is looked up as a resource name; views without one print no name.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof EditText) {
            System.out.println(indent + "[field " + name + "] " + ((EditText) v).getText()
                    + (((EditText) v).getText().length() == 0 ? "(" + ((EditText) v).getHint() + ")" : ""));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText() + (name.isEmpty() ? "" : "  [" + name + "]"));
        } else if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            System.out.println(indent + "[web page " + name + "] " + url);
            if (url != null && url.contains("?query=")) { // the app's query: Base64 of name=value&...
                System.out.println(indent + "  query: " + new String(java.util.Base64.getDecoder().decode(java.net.URLDecoder.decode(
                        url.substring(url.indexOf("?query=") + 7), java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8));
            }
            if (url != null && url.startsWith("https://")) {
                // Whole script and style blocks are removed first, with the backreference matching
                // each closing tag to its opening one. Then the remaining tags and extra
                // whitespace go, and the text is cut to 400 characters.
                String text = AppDriver.fetch(url).replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                System.out.println(indent + "  page text: " + (text.length() > 400 ? text.substring(0, 400) + "..." : text));
            }
        }
        // A WebView is a ViewGroup, but its children are not walked.
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printViews(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
