/*
 * Checks Google and Apple sign-in against the stub server. For Google,
 * CredentialProvider.giveGoogleIdTokenForTest sets the id token the sign-in sheet returns, and
 * without one the app shows the credential error. For Apple, tapping the panel starts an authorize
 * URL and appleRedirect delivers the code. A success stores userId and loginType in the Login
 * preferences and opens the matching dashboard; a failure leaves userId unset.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.credentials.CredentialProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    /**
     * All sign-in state is read from the Login preferences file.
     */
    private static SharedPreferences login() {
        return AppDriver.context().getSharedPreferences("Login", 0);
    }

    @Test
    public void googleCredentialOpensDashboard() {
        AppDriver app = AppDriver.launch();
        CredentialProvider.giveGoogleIdTokenForTest("google-token-miller");
        app.tap("googleSignIn");
        assertTrue(app.current instanceof FamilyDashboardActivity);
        assertEquals(201, login().getInt("userId", 0));
        assertEquals("googleSignIn", login().getString("loginType", ""));
    }

    @Test
    public void googleWithoutCredentialOrUnknownAccountShowsError() {
        AppDriver app = AppDriver.launch();
        app.tap("googleSignIn");
        // The screen text is passed as the failure message, so a failed check shows the whole
        // screen.
        assertTrue(app.texts(), app.texts().contains("Cred Exception"));
        // Closes the error dialog before the second attempt.
        app.tap("OK");
        CredentialProvider.giveGoogleIdTokenForTest("google-token-nobody");
        app.tap("googleSignIn");
        assertTrue(app.texts(), app.texts().contains("no account is linked to this Google account"));
        assertTrue(app.current instanceof MainActivity);
        // Reading with -1 as the default proves that no userId was written at all, because a
        // stored 0 would not read back as -1.
        assertEquals(-1, login().getInt("userId", -1));
    }

    /** Taps the Apple panel; Apple sends the code to the callback page, which hands it back to the app. */
    private static AppDriver apple(String code) throws Exception {
        AppDriver app = AppDriver.launch();
        app.tap("appleSignIn");
        String authorize = app.started.get(app.started.size() - 1).getDataString();
        assertTrue(authorize, authorize.startsWith("https://appleid.apple.com/auth/authorize?"));
        return app.appleRedirect(code);
    }

    @Test
    public void appleRedirectWithKnownCodeOpensDashboard() throws Exception {
        AppDriver app = apple("apple-code-anna");
        assertTrue(app.current instanceof AupairDashboardActivity);
        assertEquals(101, login().getInt("userId", 0));
        assertEquals("appleSignIn", login().getString("loginType", ""));
    }

    @Test
    public void unreachableServerIsAskedFourTimesThenLogged() {
        // With the stub server stopped, every request fails. AuthRedirectActivity is launched
        // directly with a callback URL that carries the code.
        StubServer.stop();
        AppDriver app = AppDriver.launch(AuthRedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.service.example/android/v4/oauth/app-apple-callback.php?code=apple-code-anna")));
        String log = ((AuthRedirectActivity) app.current).logBuilder.toString();
        // Counts occurrences by splitting the log on the request line: four occurrences give five
        // pieces, hence the minus one.
        assertEquals(4, log.split("REQUESTED URL : https://www.app-backend.example/android/v5/userAppleLogin.php").length - 1);
        // After the retries, the failure is written to the crash trace file and no dialog is
        // shown.
        assertTrue(app.current.getFileStreamPath("aupairAppCrashStack.trace").exists());
        assertEquals(null, AppDriver.openDialog());
    }

    @Test
    public void appleRedirectWithUnknownCodeShowsMessage() throws Exception {
        AppDriver app = apple("apple-code-nobody");
        assertTrue(app.current instanceof AuthRedirectActivity);
        assertTrue(app.texts(), app.texts().contains("no account is linked to this Apple ID"));
        assertEquals(-1, login().getInt("userId", -1));
    }
}
