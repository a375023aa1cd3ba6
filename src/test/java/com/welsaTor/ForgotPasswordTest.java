/*
 * Covers the ForgotPassword screen, opened in setUp from the login screen's forgotPassword link
 * with a fresh backend. It checks that a typed email is sent to the server as userName and that
 * the server's reply is shown in a success or failure dialog. It also covers the client-side
 * empty-field check, the clear and toolbar buttons, and the offline notice, which sends no
 * request.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private AppDriver app;

    @Before
    public void openFromLoginLink() {
        AppDriver.backend();
        AppDriver.onboarded();
        app = AppDriver.launch().tap("forgotPassword");
    }

    @Test
    public void sendsResetLinkToTypedEmail() {
        assertTrue(app.current instanceof ForgotPassword);
        assertTrue(app.texts().contains("Forgot Password"));
        app.type("email", "miller@family.example").tap("send_email");
        assertEquals("Forgot Password : Success\nWe have sent a link to reset your password to miller@family.example.\nOK\n", app.texts());
        List<StubServer.Request> got = StubServer.requests();
        // The email goes to the server under the name userName; the test reads it from the newest
        // recorded request.
        assertEquals("miller@family.example", got.get(got.size() - 1).get("userName"));
    }

    @Test
    public void emptyFieldIsMarkedAndClearAndInfoButtonsWork() {
        // Sending with an empty field shows the title message and the error background on
        // form_layout, and sends nothing.
        app.tap("send_email");
        TextView title = (TextView) app.find("title");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Please enter the details in the field.", title.getText().toString());
        assertEquals(R.drawable.b_forward_button_error, shadowOf(app.find("form_layout").getBackground()).getCreatedFromResId());
        assertTrue(StubServer.requests().isEmpty());

        app.type("email", "someone@example.com").tap("clear_button");
        assertEquals("", ((EditText) app.find("email")).getText().toString());
        // mToolbarInfoButton closes the screen, returning to the login screen that opened it.
        app.tap("mToolbarInfoButton");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void unknownEmailShowsServerMessage() {
        app.type("email", "nobody@example.com").tap("send_email");
        // The dialog shows the server's own failure text for an email with no account.
        assertEquals("Forgot Password : Failed\nNo account is registered with this email address.\nOK\n", app.texts());
    }

    @Test
    public void offlineShowsNoConnection() {
        AppDriver.offline();
        app.type("email", "miller@family.example").tap("send_email");
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
        // Offline, the send is stopped before any request, so the server records nothing.
        assertTrue(StubServer.requests().isEmpty());
    }
}
