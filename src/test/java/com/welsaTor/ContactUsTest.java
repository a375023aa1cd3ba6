/*
 * Drives the Contact Us flows through AppDriver against StubServer and checks what the server
 * records. The flows are the standalone ContactUs screen, opened from the login screen or from a
 * failed sign-in dialog, and the dashboard's embedded form opened from the navigation drawer.
 * pickImage answers the image-picker intent the app last started, registering IMAGE as the picked
 * file's bytes, so a later send can be checked byte for byte. Each test starts from setUp's fresh
 * backend and onboarded state, and reads results from the newest recorded contact message.
 */
package com.welsaTor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * Fixed bytes served as the picked image's content; the send tests compare the uploaded file
     * with this array.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff};

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    /** Answers the image picker the app opened with a picked image, as the platform does. */
    private static void pickImage(AppDriver app, String name) {
        // The picker must be the last intent the activity started; the asserted action confirms
        // the preceding tap opened it.
        Intent request = app.started.get(app.started.size() - 1);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.getAction());
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row gives a content Uri carrying the display name and MIME type that the
        // app reads back as fileName and fileType.
        Uri uri = app.current.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Without a registered stream the content resolver would have no bytes to return for this
        // Uri.
        shadowOf(app.current.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(IMAGE));
        // Delivers RESULT_OK with the Uri as the picker's answer, and settle lets the app handle
        // it before the toast is read.
        shadowOf(app.current).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        app.settle();
        assertEquals("Selected Image: " + name, ShadowToast.getTextOfLatestToast());
    }

    private static StubServer.Request lastMessage() {
        // Takes the last entry, so a test sees the message its own tap sent; with no message
        // recorded, get(-1) throws.
        List<StubServer.Request> got = StubServer.contactMessages();
        return got.get(got.size() - 1);
    }

    private static String text(AppDriver app, String field) {
        return ((EditText) app.find(field)).getText().toString();
    }

    private static AppDriver dashboardForm(String email) {
        AppDriver.session(201, "family", email, "miller123");
        // The session must be stored before launch so the dashboard starts signed in; the drawer's
        // Contact Us entry then opens the embedded form.
        return AppDriver.launch(FamilyDashboardActivity.class, null).tap("Open navigation drawer").tap("Contact Us");
    }

    @Test
    public void contactScreenSendsMessageWithImage() {
        AppDriver app = AppDriver.launch().tap("btnContactUs");
        assertTrue(app.current instanceof ContactUs);
        assertTrue(app.texts().contains("Contact Us"));
        // In this screen the field named fullName takes the email address, and emailAddress takes
        // the message body.
        app.type("fullName", "guest@mail.example").type("contactSubject", "Hosting").type("emailAddress", "How do I start?");
        // contactSendButton opens the image picker, which pickImage then answers.
        app.tap("contactSendButton");
        pickImage(app, "photo.png");
        // contactCancelButton is the tap that validates and sends the form, as the success dialog
        // that follows shows.
        app.tap("contactCancelButton");
        assertEquals("Contact Us : Success\nThank you for contacting us. We will reply to guest@mail.example.\nOK\n", app.texts());
        StubServer.Request got = lastMessage();
        assertEquals("Hosting", got.get("subject"));
        assertEquals("How do I start?", got.get("message"));
        assertEquals("photo.png image/png", got.fileName + " " + got.fileType);
        assertArrayEquals(IMAGE, got.file);

        app.tap("OK");
        // After OK, the three texts concatenated to "" means every field was emptied, and imageUri
        // is reset to null.
        assertEquals("", text(app, "fullName") + text(app, "contactSubject") + text(app, "emailAddress"));
        assertEquals(null, ((ContactUs) app.current).imageUri);
        app.tap("actionBarBackArrow");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void contactScreenFromFailedLoginValidatesEachField() {
        AppDriver app = AppDriver.launch().type("email", "miller@family.example").type("password", "wrong").tap("btnSignIn").tap("Contact Us");
        assertTrue(app.current instanceof ContactUs);
        // Each row holds a field, a bad value and the expected message. The loop restores the
        // field before the next row, so exactly one field is bad at a time. For example, row 2
        // sets fullName to "guest@" while the subject and message are filled, so only "Email is
        // not valid." shows.
        String[][] steps = {
                {"fullName", "", "Email can not be left blank."},
                {"fullName", "guest@", "Email is not valid."},
                {"contactSubject", "", "Subject can not be left blank."},
                {"emailAddress", "", "Message can not be left blank."}};
        app.type("fullName", "guest@").type("contactSubject", "Hi").type("emailAddress", "Text");
        for (String[] step : steps) {
            app.type(step[0], step[1]).tap("contactCancelButton");
            assertEquals("Validation Error\n" + step[2] + "\n", app.texts());
            assertEquals(R.drawable.input_error_bg, shadowOf(app.find(step[0]).getBackground()).getCreatedFromResId());
            // Writes a valid value back: an email for fullName, and "Filled" for the others.
            app.type(step[0], step[0].equals("fullName") ? "guest@mail.example" : "Filled");
        }
        // No step passed validation, so nothing reached the server.
        assertTrue(StubServer.contactMessages().isEmpty());
    }

    @Test
    public void contactScreenOfflineShowsNoConnection() {
        AppDriver app = AppDriver.launch().tap("btnContactUs");
        // Going offline after launch means the screen opens normally and only the send meets the
        // missing connection.
        AppDriver.offline();
        app.type("fullName", "guest@mail.example").type("contactSubject", "Hi").type("emailAddress", "Text").tap("contactCancelButton");
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
        // requests() is empty, not just contactMessages(): no call of any kind left the app.
        assertTrue(StubServer.requests().isEmpty());
    }

    @Test
    public void dashboardFormSendsMessageForSignedInUser() {
        AppDriver app = dashboardForm("miller@family.example");
        // The form fills the email from the stored session, so the user only types the subject and
        // body.
        assertEquals("miller@family.example", text(app, "fcuEmail"));
        app.tap("fcuAttachment");
        pickImage(app, "room.png");
        app.type("fcuSubject", "Visa").type("fcuBody", "Which visa does she need?").tap("fcuSend");
        assertEquals("Contact Us : Success\nThank you for contacting us. We will reply to miller@family.example.\nOK\n", app.texts());
        StubServer.Request got = lastMessage();
        // The server receives userId and userType from the session (201, family) along with the
        // typed subject, the body and the file name.
        assertEquals("201 family Visa Which visa does she need? room.png",
                String.join(" ", got.get("userId"), got.get("userType"), got.get("subject"), got.get("message"), got.fileName));
        assertArrayEquals(IMAGE, got.file);

        app.tap("OK");
        // OK clears the subject and body only; the prefilled email is not part of this check.
        assertEquals("", text(app, "fcuSubject") + text(app, "fcuBody"));
    }

    @Test
    public void dashboardFormValidatesAndShowsServerRefusalAndOffline() {
        // An empty session email leaves client validation to check only the subject and body, in
        // that order.
        AppDriver app = dashboardForm("");
        app.tap("fcuSend");
        assertEquals("Validation Error\nSubject can not be left blank.\n", app.texts());
        assertEquals(R.drawable.invalid_field_shape, shadowOf(app.find("fcuSubject").getBackground()).getCreatedFromResId());
        app.type("fcuSubject", "Visa").tap("fcuSend");
        assertEquals("Validation Error\nMessage can not be left blank.\n", app.texts());
        // Fixing the subject puts its normal background back while the body takes the error shape.
        assertEquals(R.drawable.login_edit_text_box, shadowOf(app.find("fcuSubject").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.invalid_field_shape, shadowOf(app.find("fcuBody").getBackground()).getCreatedFromResId());

        // the stored session has no email: the server refuses the message
        app.type("fcuBody", "Hello").tap("fcuSend");
        // With the email blank, the server rejects the message and no contact message is stored.
        assertEquals("Contact Us : Failed\nPlease fill in the field emailAddress.\nOK\n", app.texts());
        assertTrue(StubServer.contactMessages().isEmpty());

        app.tap("OK");
        AppDriver.offline();
        app.tap("fcuSend");
        assertTrue(app.texts().startsWith("No Internet Connection\n"));
    }
}
