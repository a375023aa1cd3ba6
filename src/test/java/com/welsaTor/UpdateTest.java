/*
 * Robolectric tests of the in-app update check that runs around sign-in and on the dashboard. Each
 * test forces an update state with UpdateNotifier.setUpdateForTest before or after launch, and
 * AppDriver then drives the activities. signIn installs a chosen version code and signs in.
 * answerUpdateFlow answers the update screen the activity launched, as the system would. The tests
 * then check which activity is current, the toasts, the on-screen text and what the stub server
 * received. noUpdate resets the forced state after every test, so no test depends on the order in
 * which the tests run.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import update.UpdateNotifier;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any launch in the test bodies, so each test starts with
        // the backend and onboarding already set.
        AppDriver.backend();
        AppDriver.onboarded();
    }

    @After
    public void noUpdate() {
        // Runs after every test, even a failing one, so the update state a test forced is not seen
        // by later tests.
        UpdateNotifier.setUpdateForTest(-1, 0);
    }

    /** Installs the app as this version and signs the family in; the backend asks versions below 35 to update. */
    private static AppDriver signIn(int versionCode) {
        // Sets the version code that Robolectric's package manager reports for this app, which is
        // the value the app sends with its login request.
        shadowOf(AppDriver.context().getPackageManager()).getInternalMutablePackageInfo(AppDriver.context().getPackageName()).setLongVersionCode(versionCode);
        AppDriver app = AppDriver.launch();
        return app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
    }

    private static void answerUpdateFlow(AppDriver app, int resultCode) {
        // Robolectric records the activity's last startIntentSenderForResult call. Its requestCode
        // is passed back unchanged so the activity recognises the answer as the reply to its own
        // update request.
        ShadowActivity.IntentSenderRequest flow = shadowOf(app.current).getLastIntentSenderRequest();
        assertNotNull(flow);
        ((h.k_2) app.current).onActivityResult(flow.requestCode, resultCode, null);
        app.settle();
    }

    @Test
    public void loginAskingForUpdateReachesDashboardWithoutUpdate() {
        // Version 34 is below the backend's threshold of 35, but this test forces no update, so
        // sign-in must still end on the dashboard.
        AppDriver app = signIn(34);
        assertTrue(app.current instanceof FamilyDashboardActivity);
        // Takes the first userLogin.php request the stub server recorded and checks that the
        // version code went out as the string "34". Optional.get throws if no login request was
        // made.
        assertEquals("34", StubServer.requests().stream().filter(r -> r.path.endsWith("userLogin.php")).findFirst().get().get("versionCode"));
    }

    @Test
    public void refusedImmediateUpdateClosesApp() {
        UpdateNotifier.setUpdateForTest(1, 0);
        AppDriver app = signIn(29);
        // While the update screen is pending, the app stays on MainActivity rather than moving on.
        assertTrue(app.current instanceof MainActivity);
        answerUpdateFlow(app, Activity.RESULT_CANCELED);
        // Cancelling the update must finish the activity, and following it must not lead to the
        // dashboard.
        assertTrue(app.current.isFinishing());
        assertFalse(app.follow() instanceof FamilyDashboardActivity);
    }

    @Test
    public void flexibleUpdateGoesOnToDashboard() {
        UpdateNotifier.setUpdateForTest(0, 0);
        AppDriver app = signIn(34);
        answerUpdateFlow(app, Activity.RESULT_OK);
        // Accepting the update shows this exact toast, and the app continues to the dashboard
        // while the update runs.
        assertEquals("App is updating in background", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof FamilyDashboardActivity);
    }

    @Test
    public void downloadedUpdateIsOfferedOnDashboardAndCompleted() {
        // A saved session lets launch go straight to the dashboard, as the next assertion checks,
        // so no sign-in is involved.
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        UpdateNotifier.setUpdateForTest(0, 11);
        AppDriver app = AppDriver.launch();
        assertTrue(app.current instanceof FamilyDashboardActivity);
        // Tapping RESTART must complete the downloaded update, so after the dashboard's check
        // reruns, the RESTART prompt is no longer shown.
        app.tap("RESTART");
        ((FamilyDashboardActivity) app.current).onResume(); // the dashboard checks again
        app.settle();
        assertFalse(app.texts().contains("RESTART"));
    }

    @Test
    public void cancelledInstallIsReported() {
        AppDriver app = AppDriver.launch();
        // The state is forced after launch, and settle lets the app react. A cancelled
        // installation must be reported to the server as a crash log.
        UpdateNotifier.setUpdateForTest(0, 6);
        app.settle();
        assertTrue(StubServer.crashLogs().get(0).get("crashLog").contains("App installation was cancelled"));
    }

    @Test
    public void installStatusIsStillHeardAfterLeavingAndComingBack() {
        // The saved email must appear in the reported log. pauseAndResume checks that the install
        // status is still received after the activity was paused and resumed.
        AppDriver.context().getSharedPreferences("Login", 0).edit().putString("email", "back@family.example").commit();
        AppDriver app = AppDriver.launch().pauseAndResume();
        UpdateNotifier.setUpdateForTest(0, 6);
        app.settle();
        assertTrue(StubServer.crashLogs().stream().anyMatch(r -> r.get("crashLog").contains("Email : back@family.example")));
    }
}
