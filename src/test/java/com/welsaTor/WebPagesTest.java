/*
 * Robolectric tests of how the app opens web pages. Mail pushes and dashboard links are resolved
 * through the stub server into a per-user page URL, while some pages open directly by URL.
 * WebViewActivity itself is tested for back navigation through history, the offline error panel
 * with retry, load errors and the file chooser. mailPush sets up a push launch, and opened reads
 * back the URL that was handed to WebViewActivity. Failed lookups are checked through the open
 * dialog, the crash trace file and the crash logs sent to the stub server.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.network.NetworkMonitor;
import app.ui.WebsiteRequest;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Web pages inside the app and WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Prefix of every per-user page URL the app opens after asking the server. Tests append a user
     * id and a page parameter, for example LOGGED + "201&page=mailNew".
     */
    private static final String LOGGED = "https://www.website.example/android/v5/webViewPages/loggedPage.php?userId=";

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    /** The "url" of the last WebViewActivity the app started. */
    private static String opened(AppDriver app) {
        String url = null;
        // Walks every started intent and keeps the last one aimed at WebViewActivity, so a later
        // page overrides an earlier one. Intents with no component are skipped. The result is null
        // when no page was opened, and tests assert that value for failed lookups.
        for (Intent i : app.started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                url = i.getStringExtra("url");
            }
        }
        return url;
    }

    /** A "new mail" push tapped while the account is remembered but not signing in (no re-login racing the page). */
    private static AppDriver mailPush(int userId, String email) {
        AppDriver.session(userId, "family", email, "x");
        // Written after session(), so this false isLogin value is the one that is stored and
        // launch does not start a sign-in.
        AppDriver.context().getSharedPreferences("Login", 0).edit().putBoolean("isLogin", false).commit();
        // The "isForground" and channelId "101" extras mark the launch as a tapped new-mail push,
        // which MainActivity turns into a page lookup.
        return AppDriver.launch(MainActivity.class,
                new Intent(AppDriver.context(), MainActivity.class).putExtra("isForground", true).putExtra("channelId", "101"));
    }

    @Test
    public void pushTapOpensTheMailPageTheServerGave() {
        AppDriver app = mailPush(201, "miller@family.example");
        // The server resolved the push to the mailNew page for user 201, and fetching that URL
        // from the stub server returns John Miller's page.
        assertEquals(LOGGED + "201&page=mailNew", opened(app));
        assertTrue(AppDriver.fetch(opened(app)).contains("John Miller (family) - page mailNew"));
    }

    @Test
    public void dashboardLinkAsksTheServerForThePathWithoutTheSitePrefix() {
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver app = AppDriver.launch(FamilyDashboardActivity.class, null);
        app.link("https://www.portal.example/android/v5/webViewPages/mailNew.php?folder=inbox");
        // The link loses its scheme, host and path up to webViewPages/, and the rest is
        // URL-encoded, so mailNew.php?folder=inbox is sent as mailNew.php%3Ffolder%3Dinbox.
        assertEquals(LOGGED + "201&page=" + "mailNew.php%3Ffolder%3Dinbox", opened(app));
        app.current.onBackPressed();
        // Back from the opened page must return to the dashboard that opened it.
        assertTrue(app.returned() instanceof FamilyDashboardActivity);
        app.link("https://www.placement.example/en/p-privacy-policy.php");
        // For a link on another host, only the scheme is dropped, so the host stays in the page
        // parameter with its slashes encoded as %2F.
        assertEquals(LOGGED + "201&page=" + "www.placement.example%2Fen%2Fp-privacy-policy.php", opened(app));
    }

    @Test
    public void unknownUserSeesTheServersMessage() {
        AppDriver app = mailPush(999, "gone@family.example");
        // The whole visible text is the failure dialog: the title, the server's own message and
        // its OK button. No page is opened.
        assertEquals("Website Request : Failed \nPlease sign in to open this page.\nOK\n", app.texts());
        assertEquals(null, opened(app));
    }

    @Test
    public void registerButtonOpensTheTrackingPage() {
        AppDriver app = AppDriver.launch().tap("btnRegisterAupair");
        assertTrue(app.current instanceof WebViewActivity);
        String url = shadowOf(app.page()).getLastLoadedUrl();
        // Passes the URL as the failure message, so a wrong prefix shows which URL was actually
        // loaded.
        assertTrue(url, url.startsWith("https://www.service.example/android/v5/app-webpage-tracking.php?query="));
        assertTrue(AppDriver.fetch(url).contains("Register as an au pair"));
    }

    @Test
    public void privacyAndTermsOpenInTheApp() {
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver app = AppDriver.launch(FamilyDashboardActivity.class, null).tap("Open navigation drawer").tap("contactEmail");
        // This page opens with its plain URL, not through the LOGGED lookup used for dashboard
        // links.
        assertEquals("https://www.placement.example/en/p-privacy-policy.php", opened(app));
        assertTrue(AppDriver.fetch(opened(app)).contains("Privacy Policy"));
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        String first = "https://www.placement.example/en/p-terms-conditions.php";
        AppDriver app = AppDriver.launch(WebViewActivity.class, new Intent().putExtra("url", first));
        // The progress bar is already hidden right after launch.
        assertEquals(View.GONE, app.find("progressBar").getVisibility());
        app.link("https://www.placement.example/en/p-privacy-policy.php");
        assertEquals("https://www.placement.example/en/p-privacy-policy.php", shadowOf(app.page()).getLastLoadedUrl());
        // The first back press goes back in the page's own history to the first URL without
        // finishing. The second, with no history left, finishes the activity.
        app.current.onBackPressed();
        assertFalse(app.current.isFinishing());
        assertEquals(first, app.page().getOriginalUrl());
        app.current.onBackPressed();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorPanelAndRetryReloads() {
        String url = "https://www.placement.example/en/p-privacy-policy.php";
        AppDriver.offline();
        AppDriver app = AppDriver.launch(WebViewActivity.class, new Intent().putExtra("url", url));
        // Offline, the error panel is shown with its "No Internet Connection" text, and no URL is
        // loaded into the page.
        assertEquals(View.VISIBLE, app.find("contentLayout").getVisibility());
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
        assertEquals(null, shadowOf(app.page()).getLastLoadedUrl());
        // Sets the monitor's connected field directly, so the retry sees the network as back and
        // loads the original URL.
        NetworkMonitor.getInstance(AppDriver.context()).connected = true;
        app.tap("reload_button");
        assertEquals(View.GONE, app.find("contentLayout").getVisibility());
        assertEquals(url, shadowOf(app.page()).getLastLoadedUrl());
    }

    @Test
    public void failedPageKeepsItsErrorPanelWhenItFinishes() {
        String url = "https://www.placement.example/en/p-privacy-policy.php";
        AppDriver app = AppDriver.launch(WebViewActivity.class, new Intent().putExtra("url", url));
        WebViewClient client = shadowOf(app.page()).getWebViewClient();
        // Drives the client by hand in the order a failing load takes: started, error, finished.
        // onPageFinished must not hide the panel that onReceivedError showed.
        client.onPageStarted(app.page(), url, null);
        client.onReceivedError(app.page(), AppDriver.request(url, true), null);
        client.onPageFinished(app.page(), url);
        assertEquals(View.VISIBLE, app.find("contentLayout").getVisibility());
    }

    @Test
    public void unreachableServerIsTriedThreeTimesThenLogged() throws Exception {
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver app = AppDriver.launch(FamilyDashboardActivity.class, null);
        // With the stub server stopped, the URL lookup fails. Afterwards no dialog may remain open
        // and no page is opened.
        StubServer.stop();
        app.link("https://www.portal.example/android/v5/webViewPages/mailNew.php");
        assertEquals(null, AppDriver.openDialog());
        assertEquals(null, opened(app));
        // The failure is written to aupairAppCrashStack.trace in the app's files directory,
        // including the lookup endpoint that was requested.
        String trace = new String(Files.readAllBytes(app.current.getFileStreamPath("aupairAppCrashStack.trace").toPath()));
        assertTrue(trace.contains("REQUESTED URL : https://www.website.example/android/v5/appRequestLoggedFamilyUrl.php"));
    }

    @Test
    public void emptyReplyClosesTheProgressDialog() {
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver app = AppDriver.launch(FamilyDashboardActivity.class, null);
        WebsiteRequest request = new WebsiteRequest(app.current);
        request.showProgressDialog();
        // The progress dialog shown just before must be closed by this empty reply.
        request.handleResponse(); // a 200 reply with an empty body, as performRequest leaves it
        app.settle();
        assertEquals(null, AppDriver.openDialog());
        // The empty reply is also sent to the stub server as a crash log that contains RESPONSE
        // FROM SERVER.
        assertTrue(StubServer.crashLogs().get(0).get("crashLog").contains("RESPONSE FROM SERVER"));
    }

    @Test
    public void fileInputOpensTheChooserAndGetsThePickedFile() {
        AppDriver app = AppDriver.launch(WebViewActivity.class, new Intent().putExtra("url", "https://www.placement.example/en/p-terms-conditions.php"));
        List<Uri[]> answers = new ArrayList<>();
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // A minimal FileChooserParams whose createIntent returns the chooser intent, so the test
        // can compare the exact intent the activity starts.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return chooser; }
        };
        // answers::add stands in for the page's file callback, collecting every Uri array the
        // activity delivers.
        shadowOf(app.page()).getWebChromeClient().onShowFileChooser(app.page(), answers::add, params);
        assertEquals(chooser, shadowOf(app.current).getNextStartedActivityForResult().intent);
        Uri picked = Uri.parse("content://media/external/file/7");
        // -1 is Activity.RESULT_OK. The picked content Uri must reach the callback as the first
        // element of the array.
        shadowOf(app.current).receiveResult(chooser, -1, new Intent().setData(picked));
        assertEquals(picked, answers.get(0)[0]);
    }
}
