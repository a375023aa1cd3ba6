/*
 * Exercises FamilyDashboardActivity end to end with AppDriver and StubServer. Tests reach it
 * either by signing in as a family or by launching with a stored family session. The dashboard
 * loads a web page, and the page's finish triggers the unread-count request that feeds the badge,
 * the banner and the header. The helpers read the most recent request to an endpoint, a view's
 * text, a WebView's last loaded URL, and the last activity started, so each test asserts on what
 * the app sent and showed. Static state in FamilyDashboardFragment and MultiRoleHandler outlives a
 * test, so setUp resets it before each one.
 */
package com.welsaTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.B_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handler.MultiRoleHandler;
import app.network.NetworkMonitor;
import app.ui.AupairSearchResultFragment;
import app.ui.ChangePasswordFragment;
import app.ui.FamilyDashboardFragment;
import app.ui.FavouriteByMeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The family dashboard: through the sign-in of a family or a stored family session. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDashboardTest {
    @Before
    public void setUp() {
        AppDriver.backend();
        // notificationCount is static, so a count left from an earlier test would otherwise show a
        // badge.
        FamilyDashboardFragment.notificationCount = 0;
        MultiRoleHandler.instance = null; // the app-wide live value starts empty, as in a new process
    }

    /**
     * Stores the session first so the launched dashboard opens signed in with the given user id
     * and email.
     */
    static AppDriver dashboard(int userId, String email) {
        AppDriver.session(userId, "family", email, "x");
        return AppDriver.launch(FamilyDashboardActivity.class, null);
    }

    static StubServer.Request last(String name) {
        StubServer.Request found = null;
        // Keeps overwriting the match, so the newest request to the endpoint wins; returns null if
        // the endpoint was never called.
        for (StubServer.Request r : StubServer.requests()) if (r.path.endsWith("/" + name)) found = r;
        return found;
    }

    static String text(AppDriver app, String name) {
        return ((TextView) app.find(name)).getText().toString();
    }

    static String page(AppDriver app, String webView) {
        return shadowOf((WebView) app.find(webView)).getLastLoadedUrl();
    }

    static String opened(AppDriver app) {
        Intent last = app.started.get(app.started.size() - 1);
        return last.getComponent().getShortClassName() + " " + last.getStringExtra("url");
    }

    /** Jobs 1 and 2: after sign-in the page loads, its finish asks the unread count: badge, banner and header. */
    @Test
    public void signInShowsDashboardWithUnreadBadge() {
        AppDriver.onboarded();
        AppDriver app = AppDriver.launch();
        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        assertTrue(app.current instanceof FamilyDashboardActivity);
        // The dashboard is a web page whose URL carries a query built by the app; fetch then reads
        // its content from the backend.
        assertTrue(page(app, "webView").startsWith("https://www.familyapp.example/android/v5/webViewPages/getFamilyWebDashboard.php?query="));
        assertTrue(AppDriver.fetch(page(app, "webView")).contains("Hello John!"));
        // The progress bar hides once the page finishes, which also sends the dashboard data
        // request for user 201.
        assertFalse(app.find("progressBar").isShown());
        assertEquals("201", last("getFamilyDashboardData.php").get("userId"));
        assertEquals("John - 201", text(app, "tv_person_name"));
        assertEquals("2", text(app, "badge"));
        assertTrue(app.find("badge").isShown() && app.find("badgeRL").isShown());
        // the banner opens the new mail
        app.tap("badgeRL");
        // The banner first asks the server for a logged-in URL of type mailNew, then opens the
        // WebViewActivity it returns.
        assertEquals("mailNew", last("appRequestLoggedFamilyUrl.php").get("typeName"));
        assertTrue(opened(app).startsWith(".WebViewActivity https://www.website.example/"));
    }

    /** A count pushed by a notification reaches the header through the shared live value. */
    @Test
    public void pushedCountReachesHeader() {
        AppDriver app = dashboard(203, "wilson@family.example");
        // This user starts with no unread count, so the banner is hidden until a count arrives.
        assertFalse(app.find("badgeRL").isShown());
        ((B_2) MultiRoleHandler.getInstance().target).g("4");
        // Lets queued main-thread work run so the header shows the value before it is read.
        app.settle();
        assertEquals("4", text(app, "badge"));
        assertTrue(app.find("badgeRL").isShown());
        // read elsewhere: the next load answers 0 and the badge goes
        app.pull("swipeRefresh");
        assertEquals(0, FamilyDashboardFragment.notificationCount);
        assertFalse(app.find("badge").isShown() || app.find("badgeRL").isShown());
    }

    /** A link's mode read at run time (not the literal) still opens the page. */
    @Test
    public void linkModeMadeAtRunTimeOpensThePage() {
        AppDriver app = dashboard(201, "miller@family.example");
        ((FamilyDashboardActivity) app.current).onResult(new StringBuilder("web").append("view").toString(), "https://www.placement.example/en/p-privacy-policy.php");
        app.settle();
        assertEquals(".WebViewActivity https://www.placement.example/en/p-privacy-policy.php", opened(app));
    }

    /** Pull to refresh loads the page again (and asks the count again), then stops the spinner. */
    @Test
    public void pullToRefreshReloads() {
        AppDriver app = dashboard(201, "miller@family.example");
        ((WebView) app.find("webView")).loadUrl("about:blank");
        // The request count before the pull shows that the refresh asked the server again.
        int asked = StubServer.requests().size();
        app.pull("swipeRefresh");
        assertTrue(page(app, "webView").contains("getFamilyWebDashboard.php?query="));
        assertFalse(((SwipeRefreshLayout) app.find("swipeRefresh")).isRefreshing());
        assertTrue(StubServer.requests().size() > asked);
    }

    /** Drawer groups expand, children and groups run their entries and close the drawer; footer links; back closes it. */
    @Test
    public void drawerMenuOpensEntries() {
        AppDriver app = dashboard(201, "miller@family.example");
        FamilyDashboardActivity activity = (FamilyDashboardActivity) app.current;
        // Profile expands its group, and its child Job Requirements asks for the editFamilyJobForm
        // URL and opens it in a WebViewActivity.
        app.tap("Open navigation drawer").tap("Profile").tap("Job Requirements");
        assertEquals("editFamilyJobForm", last("appRequestLoggedFamilyUrl.php").get("typeName"));
        assertTrue(opened(app).startsWith(".WebViewActivity "));
        // Running an entry also closes the drawer.
        assertFalse(activity.findViewById(R.id.navigationViewFamilyDashboard).isShown());
        app.current = activity; // back from the page
        app.tap("Open navigation drawer").tap("Change Password");
        // Change Password swaps the container's fragment and hides the bottom navigation; Home
        // brings back the kept dashboardFragment and the navigation.
        assertTrue(activity.currentFragment instanceof ChangePasswordFragment);
        assertFalse(app.find("bottom_navigation").isShown());
        app.tap("Open navigation drawer").tap("Home");
        assertSame(activity.dashboardFragment, activity.currentFragment);
        assertTrue(app.find("bottom_navigation").isShown());
        ExpandableListView menu = activity.findViewById(R.id.expandedMenuBar);
        // Profile was expanded by the first tap, so tapping it again collapses group 1.
        app.tap("Open navigation drawer").tap("Profile");
        assertFalse(menu.isGroupExpanded(1));
        // The footer link opens its page directly, without a server request.
        app.tap("contactEmail");
        assertEquals(".WebViewActivity https://www.placement.example/en/p-privacy-policy.php", opened(app));
        app.current = activity;
        assertTrue(app.find("navigationViewFamilyDashboard").isShown());
        // The first back press only closes the drawer; the second, with the drawer closed,
        // finishes the activity.
        activity.onBackPressed(); // closes the open drawer
        assertFalse(app.find("navigationViewFamilyDashboard").isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The bottom navigation switches the fragment in the container; setting opens the account page. */
    @Test
    public void bottomNavigationSwitchesFragments() {
        AppDriver app = dashboard(201, "miller@family.example");
        FamilyDashboardActivity activity = (FamilyDashboardActivity) app.current;
        app.tap("searchMenuItem");
        assertTrue(activity.currentFragment instanceof AupairSearchResultFragment);
        // The search fragment's view is placed inside the container view with that id, and only
        // the current fragment's view is shown.
        assertSame(activity.findViewById(2131362067), activity.currentFragment.mView.getParent());
        assertTrue(activity.currentFragment.mView.isShown());
        assertFalse(activity.dashboardFragment.mView.isShown());
        // Away from home, the header shows the section title and the unread banner is hidden.
        assertEquals("Search Au Pair", text(app, "tv_person_name"));
        assertFalse(app.find("badgeRL").isShown());
        app.tap("favouriteMenuItem");
        assertTrue(activity.currentFragment instanceof FavouriteByMeFragment);
        app.tap("dashboardHomeMenuItem");
        assertSame(activity.dashboardFragment, activity.currentFragment);
        assertTrue(activity.dashboardFragment.mView.isShown());
        assertEquals(" - 201", text(app, "tv_person_name")); // the stored session has no first name
        assertTrue(app.find("badgeRL").isShown());
        app.tap("settingMenuItem");
        // Setting requests the familyProfileSetting URL and opens it, leaving the dashboard
        // fragment in place.
        assertEquals("familyProfileSetting", last("appRequestLoggedFamilyUrl.php").get("typeName"));
        assertTrue(opened(app).startsWith(".WebViewActivity "));
        assertSame(activity.dashboardFragment, activity.currentFragment);
    }

    /** Notifications off and never asked: the consent dialog; Allow asks POST_NOTIFICATIONS and stores the answer. */
    @Test
    public void notificationConsentAllow() {
        NotificationManager nm = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications turned off at system level are what bring up the consent dialog when the
        // dashboard opens.
        shadowOf(nm).setNotificationsEnabled(false);
        AppDriver app = dashboard(201, "miller@family.example");
        assertTrue(app.texts().startsWith("Enable Notifications\nWe use notifications to alert you"));
        app.tap("Allow");
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        // The test feeds the grant back itself, since no system dialog answers the request.
        app.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the answer is stored in notificationConsentPrefs, and the test expects
        // the value 1.
        assertEquals(1, AppDriver.context().getSharedPreferences("notificationConsentPrefs", 0).getInt("notificationConsentStatus", 0));
    }

    /** Log Out in the drawer ends the session and returns to the login screen. */
    @Test
    public void logOutReturnsToLogin() {
        AppDriver app = dashboard(201, "miller@family.example");
        FamilyDashboardActivity dashboard = (FamilyDashboardActivity) app.current;
        app.tap("Open navigation drawer").tap("Log Out");
        assertTrue(dashboard.isFinishing());
        assertTrue(app.current instanceof MainActivity);
        // The default true shows that isLogin was written as false, not merely missing.
        assertFalse(AppDriver.context().getSharedPreferences("Login", 0).getBoolean("isLogin", true));
    }

    /** The server's error for an unknown user shows the failure dialog with its message. */
    @Test
    public void dataErrorShowsFailedDialog() {
        AppDriver app = dashboard(999, "nobody@family.example");
        // User 999 gets an error from the server, whose message is shown in the failure dialog,
        // and the banner stays hidden.
        assertEquals("Family Dashboard : Failed\nYour account was not found. Please sign in again.\nOK\n", app.texts());
        assertFalse(app.find("badgeRL").isShown());
    }

    /** Offline: the error panel and the notice, no request; retry once online loads the page. */
    @Test
    public void offlineShowsNoticeAndRetryLoads() {
        AppDriver.offline();
        AppDriver app = dashboard(201, "miller@family.example");
        assertTrue(app.texts(), app.texts().startsWith("No Internet Connection\n"));
        // Offline, the dashboard data request is never sent.
        assertNull(last("getFamilyDashboardData.php"));
        app.tap("OK");
        // Setting connected on the shared monitor stands for the connection coming back before
        // retry.
        NetworkMonitor.getInstance(AppDriver.context()).connected = true;
        app.tap("retryButton");
        assertFalse(app.texts().contains("No Internet Connection"));
        assertFalse(app.find("errorLayout").isShown());
        assertTrue(page(app, "webView").contains("getFamilyWebDashboard.php?query="));
        assertEquals("201", last("getFamilyDashboardData.php").get("userId"));
        // a page finishing while offline: the count load sends nothing and shows the notice
        AppDriver.offline();
        int asked = StubServer.requests().size();
        ((WebView) app.find("webView")).loadUrl("about:blank");
        app.settle();
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
        // The unchanged request count shows that the offline count load sent nothing.
        assertEquals(asked, StubServer.requests().size());
    }
}
