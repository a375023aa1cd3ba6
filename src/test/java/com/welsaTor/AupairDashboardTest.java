/*
 * Drives the au pair dashboard end to end through AppDriver against StubServer. Sign-in, or a
 * stored au pair session, opens AupairDashboardActivity, and each test acts on views by id name or
 * text. The tests check the loaded page, the requests StubServer recorded, shared preferences and
 * dialog texts, using helpers shared from FamilyDashboardTest. setUp resets the server and two
 * static app fields before every test, so values from an earlier test in the same JVM do not leak
 * in.
 */
package com.welsaTor;

import static com.welsaTor.FamilyDashboardTest.last;
import static com.welsaTor.FamilyDashboardTest.opened;
import static com.welsaTor.FamilyDashboardTest.page;
import static com.welsaTor.FamilyDashboardTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handler.MultiRoleHandler;
import app.network.NetworkMonitor;
import app.ui.AupairDashboardFragment;
import app.ui.FamilySearchResultFragment;
import app.ui.FavouriteByMeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The au pair dashboard: through the sign-in of an au pair or a stored au pair session. */
@RunWith(RobolectricTestRunner.class)
public class AupairDashboardTest {
    @Before
    public void setUp() {
        AppDriver.backend();
        // The static unread count starts at zero, so the badge shows only this test's data.
        AupairDashboardFragment.notificationCount = 0;
        MultiRoleHandler.instance = null; // the app-wide live value starts empty, as in a new process
    }

    /**
     * Skips the login form: stores an au pair session with password "x" and opens the dashboard
     * directly.
     */
    private static AppDriver dashboard(int userId, String email) {
        AppDriver.session(userId, "aupair", email, "x");
        return AppDriver.launch(AupairDashboardActivity.class, null);
    }

    /** Jobs 1 and 2: after sign-in the page loads, the unread count sets badge and header; the banner opens the new mail. */
    @Test
    public void signInShowsDashboardWithUnreadBadge() {
        AppDriver.onboarded();
        AppDriver app = AppDriver.launch();
        // Each chained action settles, so by the end of the tap the login reply has arrived and
        // the dashboard has been followed.
        app.type("email", "anna@aupair.example").type("password", "anna123").tap("btnSignIn");
        assertTrue(app.current instanceof AupairDashboardActivity);
        String url = page(app, "webViewAupairDashboard");
        assertTrue(url.startsWith("https://www.app-service.example/android/v5/webViewPages/getWebDashboard.php?query="));
        // Fetching the same URL from StubServer shows the page greets the signed-in user.
        assertTrue(AppDriver.fetch(url).contains("Hello Anna!"));
        assertFalse(app.find("loading_progress_bar1").isShown());
        // The dashboard data request carried the signed-in user's id.
        assertEquals("101", last("getAupairDashboardData.php").get("userId"));
        assertEquals("Anna - 101", text(app, "tv_person_name"));
        assertEquals("3", text(app, "badge"));
        assertTrue(app.find("badge").isShown() && app.find("badgeRL").isShown());
        // The banner tap sends a request with typeName mailNew, and only then opens
        // WebViewActivity.
        app.tap("badgeRL");
        assertEquals("mailNew", last("appRequestLoggedAupairUrl.php").get("typeName"));
        assertTrue(opened(app).startsWith(".WebViewActivity https://www.website.example/"));
    }

    /** Pull to refresh reloads and stops the spinner; offline shows the retry panel, retry loads the page. */
    @Test
    public void pullToRefreshAndRetry() {
        AppDriver app = dashboard(101, "anna@aupair.example");
        ((WebView) app.find("webViewAupairDashboard")).loadUrl("about:blank");
        // Request count before the pull; the refresh must add at least one.
        int asked = StubServer.requests().size();
        app.pull("swipeRefresh");
        assertTrue(page(app, "webViewAupairDashboard").contains("getWebDashboard.php?query="));
        assertFalse(((SwipeRefreshLayout) app.find("swipeRefresh")).isRefreshing());
        assertTrue(StubServer.requests().size() > asked);

        AppDriver.offline();
        // Offline, the pull shows the "No Internet Connection" dialog, which texts reads alone
        // while it is open.
        app.pull("swipeRefresh");
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
        assertTrue(app.find("offline_layout1").isShown());
        // Only NetworkMonitor's flag goes back to connected; the platform's active network stays
        // cleared.
        NetworkMonitor.getInstance(AppDriver.context()).connected = true;
        ((WebView) app.find("webViewAupairDashboard")).loadUrl("about:blank");
        app.tap("offline_layout_imageView1");
        assertFalse(app.find("offline_layout1").isShown());
        assertTrue(page(app, "webViewAupairDashboard").contains("getWebDashboard.php?query="));
    }

    /** The bottom navigation switches dashboard, family search and favourites; setting opens the account page. */
    @Test
    public void bottomNavigationSwitchesFragments() {
        AppDriver app = dashboard(101, "anna@aupair.example");
        // Kept so the fragments can be inspected across taps.
        AupairDashboardActivity activity = (AupairDashboardActivity) app.current;
        app.tap("searchMenuItem");
        assertTrue(activity.currentFragment instanceof FamilySearchResultFragment);
        // The fragment's view sits directly inside the view with this resource id.
        assertSame(activity.findViewById(2131362067), activity.currentFragment.mView.getParent());
        assertTrue(activity.currentFragment.mView.isShown());
        assertFalse(activity.dashboardFragment.mView.isShown());
        assertEquals("Search Family", text(app, "tv_person_name"));
        assertFalse(app.find("badgeRL").isShown());
        app.tap("favouriteMenuItem");
        assertTrue(activity.currentFragment instanceof FavouriteByMeFragment);
        app.tap("dashboardHomeMenuItem");
        // The dashboard fragment is the same instance as before the switch.
        assertSame(activity.dashboardFragment, activity.currentFragment);
        assertTrue(activity.dashboardFragment.mView.isShown());
        assertEquals(" - 101", text(app, "tv_person_name")); // the stored session has no first name
        assertTrue(app.find("badgeRL").isShown());
        app.tap("settingMenuItem");
        assertEquals("aupairProfileSetting", last("appRequestLoggedAupairUrl.php").get("typeName"));
        assertTrue(opened(app).startsWith(".WebViewActivity "));
    }

    /** Notifications off and never asked: the consent dialog; Allow asks POST_NOTIFICATIONS, a refusal is stored. */
    @Test
    public void notificationConsentRefused() {
        NotificationManager nm = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications reported off and no consent stored, the dashboard opens the consent
        // dialog at start-up.
        shadowOf(nm).setNotificationsEnabled(false);
        AppDriver app = dashboard(101, "anna@aupair.example");
        assertTrue(app.texts().startsWith("Enable Notifications\nWe use notifications to alert you"));
        app.tap("Allow");
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with the request code the
        // shadow recorded.
        app.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The default 0 applies when nothing is stored, so reading 2 shows the refusal was
        // written.
        assertEquals(2, AppDriver.context().getSharedPreferences("notificationConsentPrefs", 0).getInt("notificationConsentStatus", 0));
    }

    /** Log Out in the drawer ends the session and returns to the login screen. */
    @Test
    public void logOutReturnsToLogin() {
        AppDriver app = dashboard(101, "anna@aupair.example");
        AupairDashboardActivity dashboard = (AupairDashboardActivity) app.current;
        // The drawer button is found by its content description and the menu row by its text.
        app.tap("Open navigation drawer").tap("Log Out");
        assertTrue(dashboard.isFinishing());
        assertTrue(app.current instanceof MainActivity);
        // The default is true, so a missing key fails the check as well.
        assertFalse(AppDriver.context().getSharedPreferences("Login", 0).getBoolean("isLogin", true));
    }

    /** The platform reports the network lost: the dashboard shows the connectivity notice. */
    @Test
    public void networkLostShowsNotice() {
        AppDriver app = dashboard(101, "anna@aupair.example");
        ConnectivityManager cm = (ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calls onLost on every network callback the app registered, as the platform would; no
        // Network object is passed.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        // Work the callbacks posted to the main thread runs here.
        app.settle();
        assertEquals("No Internet\nPlease check your connection\nOK\n", app.texts());
    }

    /** The server's error for an unknown user shows the failure dialog with its message. */
    @Test
    public void dataErrorShowsFailedDialog() {
        // StubServer knows no user 999, so its error message is what the dialog shows.
        AppDriver app = dashboard(999, "nobody@aupair.example");
        assertEquals("Aupair Dashboard : Failed\nYour account was not found. Please sign in again.\nOK\n", app.texts());
    }
}
