/*
 * Tests MainActivity's sign-in: typed credentials go to userLogin.php, while a stored session is
 * checked on launch through checkLogin.php. Each test then asserts which dashboard opens and what
 * the Login preferences hold. The same screen's field icons, the logo-tap admin toggle, validation
 * markers, server refusals, the offline path and retry on an unreachable server are covered too.
 * The helpers read the Login preferences, the newest request to an endpoint, and drawable constant
 * states for comparing backgrounds.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    private static SharedPreferences login() {
        return AppDriver.context().getSharedPreferences("Login", 0);
    }

    /** The last request the backend stand-in received for this endpoint, or null. */
    private static StubServer.Request received(String endpoint) {
        StubServer.Request last = null;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.endsWith("/" + endpoint)) {
                last = r;
            }
        }
        return last;
    }

    private static AppDriver signIn(String email, String password) {
        return AppDriver.launch().type("email", email).type("password", password).tap("btnSignIn");
    }

    private static Object background(AppDriver app, String panel) {
        // Compares by constant state because each view holds its own Drawable object, while
        // drawables loaded from the same resource share a constant state.
        return app.find(panel).getBackground().getConstantState();
    }

    private static Object drawable(int id) {
        return AppDriver.context().getDrawable(id).getConstantState();
    }

    @Test
    public void signInOpensTheDashboardOfTheUsersType() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.current;
        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        assertEquals(FamilyDashboardActivity.class, app.current.getClass());
        // The login activity finishes once the dashboard for the user's type starts.
        assertTrue(main.isFinishing());
        assertTrue(login().getBoolean("isLogin", false));
        assertEquals(201, login().getInt("userId", 0));
        assertEquals("family", login().getString("userType", ""));
        assertEquals("John", login().getString("firstName", ""));
        // The session stores the password too, which later launches send to checkLogin.php.
        assertEquals("miller123", login().getString("password", ""));
        StubServer.Request r = received("userLogin.php");
        assertEquals("POST", r.method); // the credentials go in the body, not the URL
        assertEquals("miller@family.example", r.get("userName"));
        assertEquals("emailPassword", r.get("loginType"));
        // The request also carries the app's versionCode and the admin flag, false by default.
        assertEquals("35", r.get("versionCode"));
        assertEquals("false", r.get("isAdmin"));
    }

    @Test
    public void storedSessionSignsInAgain() {
        AppDriver.session(101, "aupair", "anna@aupair.example", "anna123");
        AppDriver app = AppDriver.launch();
        // The stored userType picks the dashboard: aupair opens AupairDashboardActivity without
        // typing anything.
        assertEquals(AupairDashboardActivity.class, app.current.getClass());
        StubServer.Request r = received("checkLogin.php");
        assertEquals("POST", r.method);
        assertEquals("anna@aupair.example", r.get("userName"));
        assertEquals("anna123", r.get("password"));
        assertEquals("aupair", r.get("userType"));
        // The session check also carries the messaging token, here "token".
        assertEquals("token", r.get("fcmToken"));
        assertTrue(login().getBoolean("isLogin", false));
    }

    @Test
    public void passwordEyeAndClearIcons() {
        AppDriver app = AppDriver.launch();
        EditText password = (EditText) app.find("password");
        ImageView eye = (ImageView) app.find("showPassword");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The clear icon is hidden while the field is empty and shown once it has text.
        assertEquals(View.GONE, app.find("clearPassword").getVisibility());
        app.type("password", "secret");
        assertEquals(View.VISIBLE, app.find("clearPassword").getVisibility());
        app.tap("showPassword");
        // Showing the password removes the transformation and switches the icon to the hide image;
        // a second tap restores both.
        assertNull(password.getTransformationMethod());
        assertSame(drawable(R.drawable.login_hide_logo), eye.getDrawable().getConstantState());
        app.tap("showPassword");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertSame(drawable(R.drawable.login_show_logo), eye.getDrawable().getConstantState());
        app.tap("clearPassword");
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, app.find("clearPassword").getVisibility());
        app.type("email", "a@b.example");
        assertEquals(View.VISIBLE, app.find("clearEmail").getVisibility());
        app.tap("clearEmail");
        assertEquals("", ((EditText) app.find("email")).getText().toString());
        assertEquals(View.GONE, app.find("clearEmail").getVisibility());
    }

    @Test
    public void tenQuickLogoTapsToggleAdminModeWhichGoesWithTheRequests() {
        AppDriver app = AppDriver.launch();
        // Nine taps leave admin mode off; the tenth switches it on and shows spinnerlogo.
        for (int i = 0; i < 9; i++) {
            app.tap("logo");
        }
        assertFalse(login().getBoolean("isAdmin", false));
        app.tap("logo");
        assertTrue(login().getBoolean("isAdmin", false));
        assertEquals(View.VISIBLE, app.find("spinnerlogo").getVisibility());
        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        assertEquals("true", received("userLogin.php").get("isAdmin"));
        assertEquals(FamilyDashboardActivity.class, app.current.getClass());

        // reset empties the recorded requests, so received finds only the checkLogin.php request
        // from this launch.
        StubServer.reset();
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver.launch();
        assertEquals("true", received("checkLogin.php").get("isAdmin"));

        // With isLogin false the launch shows the login screen, where ten more taps can switch
        // admin mode back off.
        login().edit().putBoolean("isLogin", false).commit();
        AppDriver again = AppDriver.launch();
        for (int i = 0; i < 10; i++) {
            again.tap("logo");
        }
        // The default true shows that the flag was written false.
        assertFalse(login().getBoolean("isAdmin", true));
    }

    @Test
    public void emptyFieldMarksItsPanel() {
        AppDriver app = AppDriver.launch().type("email", "miller@family.example").tap("btnSignIn");
        assertEquals("Please enter the details in the field.", ((TextView) app.find("title")).getText().toString());
        assertEquals(View.VISIBLE, app.find("title").getVisibility());
        assertSame(drawable(R.drawable.login_text_error), background(app, "passwordLayout"));
        // Only the empty field's panel takes the error background; the filled one keeps
        // login_view_bg.
        assertSame(drawable(R.drawable.login_view_bg), background(app, "emailLayout"));
        assertNull(received("userLogin.php"));

        app.type("email", "").type("password", "miller123").tap("btnSignIn");
        assertSame(drawable(R.drawable.login_text_error), background(app, "emailLayout"));
        assertSame(drawable(R.drawable.login_view_bg), background(app, "passwordLayout"));
        assertNull(received("userLogin.php"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AppDriver app = signIn("miller@family.example", "wrong");
        // A failed sign-in dialog offers a Contact Us button next to OK, and the activity stays
        // open.
        assertEquals("Login : Failed\nThe password is incorrect.\nContact Us\nOK\n", app.texts());
        assertEquals(MainActivity.class, app.current.getClass());
        assertFalse(app.current.isFinishing());
        assertFalse(login().getBoolean("isLogin", false));
        // The server received the typed wrong password, so the message comes from its reply.
        assertEquals("wrong", received("userLogin.php").get("password"));
    }

    @Test
    public void noNetworkShowsNoInternetConnection() {
        AppDriver app = AppDriver.launch();
        AppDriver.offline();
        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        assertTrue(app.texts().startsWith("No Internet Connection\nMake sure Wi-Fi or mobile data is turned on, then try again\n"));
        // Offline, neither a typed sign-in nor a stored session sends a request, and the app stays
        // on MainActivity.
        assertNull(received("userLogin.php"));

        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver later = AppDriver.launch();
        assertTrue(later.texts().startsWith("No Internet Connection\n"));
        assertEquals(MainActivity.class, later.current.getClass());
        assertNull(received("checkLogin.php"));
    }

    @Test
    public void refusedSessionIsClearedWithTheServersMessage() {
        AppDriver.session(201, "family", "miller@family.example", "changed");
        AppDriver app = AppDriver.launch();
        // The server refuses the stored session, which is then cleared, and started being empty
        // shows no dashboard was launched.
        assertEquals("Login : Failed\nYour login details have changed. Please sign in again.\nOK\n", app.texts());
        assertEquals(MainActivity.class, app.current.getClass());
        assertFalse(login().getBoolean("isLogin", true));
        assertTrue(app.started.isEmpty());

        AppDriver.session(999, "family", "nobody@family.example", "x");
        // An unknown user id gets the server's not-found message and the session is cleared as
        // well.
        assertTrue(AppDriver.launch().texts().contains("Your account was not found. Please sign in again.\n"));
        assertFalse(login().getBoolean("isLogin", true));
    }

    /** A sign-in the server cannot take is retried with the same values; a session check retried
     *  twice in vain ends the stored session and closes its progress dialog. */
    @Test
    public void unreachableServerIsRetried() throws Exception {
        StubServer.stop();
        AppDriver app = AppDriver.launch().type("email", "miller@family.example").type("password", "miller123");
        // Clicks without settling and sleeps so the first attempt fails while the server is down;
        // the backend is then started and settle runs the retry with the same values.
        app.find("btnSignIn").performClick();
        Thread.sleep(500); // the first attempt is refused; its result waits on the main looper
        AppDriver.backend();
        app.settle();
        assertEquals(FamilyDashboardActivity.class, app.current.getClass());
        assertEquals("miller123", received("userLogin.php").get("password"));
        assertEquals("emailPassword", received("userLogin.php").get("loginType"));

        StubServer.stop();
        // With the server down for the whole session check, both retries fail: the session is
        // cleared and the app stays on MainActivity.
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver later = AppDriver.launch();
        assertEquals(MainActivity.class, later.current.getClass());
        assertFalse(login().getBoolean("isLogin", true));
        assertEquals(1, later.roots().size()); // no dialog left open
    }
}
