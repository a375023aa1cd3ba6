/*
 * Checks Change Password, opened from the family dashboard's drawer. A successful change signs the
 * user out, and afterwards only the new password signs in. Empty or mismatched fields are refused
 * in a fixed order before any request is sent. A server refusal, being offline, leaving before the
 * reply and a server that comes up late are each covered, and a field error is read from the
 * resource each row's background was created from.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        // Set so the login screen opens without its first-launch onboarding dialog.
        AppDriver.onboarded();
    }

    /** Opens Change Password from the family dashboard's drawer, signed in with this stored password. */
    private static AppDriver open(String storedPassword) {
        // The password is a parameter so that serverRefusalAndOffline can store one the server no
        // longer accepts.
        AppDriver.session(201, "family", "miller@family.example", storedPassword);
        return AppDriver.launch(FamilyDashboardActivity.class, null).tap("Open navigation drawer").tap("Change Password");
    }

    private static AppDriver fill(AppDriver app, String old, String fresh, String confirm) {
        return app.type("etOldPassword", old).type("etNewPassword", fresh).type("etConfirmPassword", confirm);
    }

    private static int background(AppDriver app, String row) {
        // The drawable resource the row's background came from, which tells a highlighted row from
        // a plain one.
        return shadowOf(app.find(row).getBackground()).getCreatedFromResId();
    }

    @Test
    public void changesPasswordThenSignInNeedsTheNewOne() {
        AppDriver app = open("miller123");
        // The new password holds '&' and '=', and the later sign-in shows it reached the server
        // intact.
        fill(app, "miller123", "sun&rise=42", "sun&rise=42").tap("ivTogglePasswordNew");
        assertNull(((EditText) app.find("etNewPassword")).getTransformationMethod());
        // While the password is shown, the toggle carries the hide icon; the second tap masks it
        // again.
        assertEquals(R.drawable.login_hide_logo, shadowOf(((ImageView) app.find("ivTogglePasswordNew")).getDrawable()).getCreatedFromResId());
        app.tap("ivTogglePasswordNew");
        assertTrue(((EditText) app.find("etNewPassword")).getTransformationMethod() != null);

        app.tap("btnSubmitpass");
        assertEquals("Change Password : Success\nYour password has been changed.\nOK\n", app.texts());
        app.tap("OK");
        assertTrue(app.current instanceof MainActivity);
        assertFalse(AppDriver.context().getSharedPreferences("Login", 0).getBoolean("isLogin", true));

        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        // The message argument prints the dialog's texts if the check fails.
        assertTrue(app.texts(), app.texts().startsWith("Login : Failed"));
        app.tap("OK").type("password", "sun&rise=42").tap("btnSignIn");
        assertTrue(app.current instanceof FamilyDashboardActivity);
    }

    @Test
    public void submitChecksFieldsInOrder() {
        AppDriver app = open("miller123");
        // Each case: old, new and confirm values, the row expected to be highlighted, then the
        // dialog's title and message; all three fields are retyped each round, so no earlier value
        // lingers.
        String[][] cases = {
                {"", "", "", "llOldPassword", "Required Fields\nPlease enter your old password."},
                {"wrong", "", "", "llOldPassword", "Validation Error\nThe old password you entered is incorrect. Please try again."},
                {"miller123", "", "", "llNewPassword", "Required Fields\nPlease enter your new password."},
                {"miller123", "abc", "", "llConfirmPassword", "Required Fields\nPlease enter your confirm password."},
                {"miller123", "abc", "abd", "llConfirmPassword", "Validation Error\nYour new password and confirm password do not match. Please try again."}};
        for (String[] c : cases) {
            fill(app, c[0], c[1], c[2]).tap("btnSubmitpass");
            assertEquals(c[4] + "\nOK\n", app.texts());
            app.tap("OK");
            for (String row : new String[]{"llOldPassword", "llNewPassword", "llConfirmPassword"}) {
                // Only the row named in c[3] is highlighted; the others go back to rounded, so the
                // highlight moves from case to case.
                assertEquals(row, row.equals(c[3]) ? R.drawable.custom_dropdown_layout1 : R.drawable.rounded, background(app, row));
            }
        }
        // No validation case ever reaches the server.
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.endsWith("change-password.php")));
    }

    @Test
    public void serverRefusalAndOffline() {
        // the stored password is no longer the account's: the server refuses the change
        AppDriver app = fill(open("stale-pass"), "stale-pass", "sunrise42", "sunrise42").tap("btnSubmitpass");
        assertEquals("Change Password : Failed\nYour current password is incorrect.\nOK\n", app.texts());
        app.tap("OK");
        AppDriver.offline();
        app.tap("btnSubmitpass");
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
    }

    @Test
    public void leavingBeforeTheReplyOpensNoDialog() {
        AppDriver app = fill(open("miller123"), "miller123", "sunrise42", "sunrise42");
        // performClick skips the settle that tap adds, so the request is still pending when the
        // activity finishes.
        app.find("btnSubmitpass").performClick();
        app.current.finish();
        app.settle();
        // The reply arrives after finish, and no alert dialog is ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void retryAfterFailedConnectionReachesServer() throws Exception {
        AppDriver app = fill(open("miller123"), "miller123", "sunrise42", "sunrise42");
        StubServer.stop();
        app.find("btnSubmitpass").performClick();
        // Real time, so the attempt fails before the server is back; settle then waits for the
        // later attempt and its dialog.
        Thread.sleep(1500); // the first attempt is refused while the server is down
        StubServer.start();
        app.settle();
        assertEquals("Change Password : Success\nYour password has been changed.\nOK\n", app.texts());
    }
}
