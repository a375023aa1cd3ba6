/*
 * Handles the buttons of the ContactUs screen and reads and writes that activity's fields
 * directly. The action value picks the job. 0 closes the screen. 1 drops the current attachment
 * and hands a new request to activityLauncher. Any other value checks the form and submits it in
 * the background.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

import app.contactus.submit.ContactUsSubmitter;

import com.welsaTor.ContactUs;
import com.welsaTor.R;

public final class ContactClickListener implements View.OnClickListener {
    /**
     * Set once at construction. Only 0 and 1 have their own branches; every other value means
     * submit.
     */
    public final int action;

    public final ContactUs contactActivity;

    public ContactClickListener(ContactUs contactUs, int action) {
        this.action = action;
        this.contactActivity = contactUs;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactUs contactUs = this.contactActivity;
        switch (this.action) {
            case 0:
                contactUs.finish();
                return;
            case 1:
                // The old attachment is cleared and the button greyed before the launch, so the
                // form carries no attachment until a new result sets one.
                contactUs.imageUri = null;
                contactUs.attachmentName = "";
                contactUs.attachButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
                e.e_2 launcher = contactUs.activityLauncher;
                e.i request = new e.i();
                request.a = f.b_2.a;
                launcher.a(request);
                return;
            default:
                // All three fields go back to the normal background first, so a field marked in an
                // earlier failed attempt loses its marking once it passes.
                contactUs.emailInput.setBackground(contactUs.getDrawable(R.drawable.ed_bg_w));
                contactUs.subjectInput.setBackground(contactUs.getDrawable(R.drawable.ed_bg_w));
                contactUs.messageInput.setBackground(contactUs.getDrawable(R.drawable.ed_bg_w));
                contactUs.emailText = contactUs.emailInput.getText().toString();
                contactUs.subjectText = contactUs.subjectInput.getText().toString();
                contactUs.messageText = contactUs.messageInput.getText().toString();
                Uri uri = contactUs.imageUri;
                // With no picked image, attachmentUri becomes the empty string rather than null.
                contactUs.attachmentUri = uri != null ? uri.toString() : "";
                // The checks run in order: email blank, email format, subject, message. Only the
                // first failure is marked, focused and reported, and the method returns. For
                // example, an email of abc with a blank subject shows only "Email is not valid."
                if (contactUs.emailText.trim().isEmpty()) {
                    contactUs.emailInput.setBackground(contactUs.getDrawable(R.drawable.input_error_bg));
                    contactUs.emailInput.requestFocus();
                    contactUs.connectionHelper.showProgressDialog("Validation Error", false, "Email can not be left blank.", "#ff0000", true);
                    return;
                } else if (contactUs.emailText == null || contactUs.emailText.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(contactUs.emailText.trim()).matches()) {
                    // The format test matches the trimmed text against Patterns.EMAIL_ADDRESS, so
                    // leading or trailing spaces don't fail it.
                    contactUs.emailInput.setBackground(contactUs.getDrawable(R.drawable.input_error_bg));
                    contactUs.emailInput.requestFocus();
                    contactUs.connectionHelper.showProgressDialog("Validation Error", false, "Email is not valid.", "#ff0000", true);
                    return;
                } else if (contactUs.subjectText.trim().isEmpty()) {
                    contactUs.subjectInput.setBackground(contactUs.getDrawable(R.drawable.input_error_bg));
                    contactUs.subjectInput.requestFocus();
                    contactUs.connectionHelper.showProgressDialog("Validation Error", false, "Subject can not be left blank.", "#ff0000", true);
                    return;
                } else if (contactUs.messageText.trim().isEmpty()) {
                    contactUs.messageInput.setBackground(contactUs.getDrawable(R.drawable.input_error_bg));
                    contactUs.messageInput.requestFocus();
                    contactUs.connectionHelper.showProgressDialog("Validation Error", false, "Message can not be left blank.", "#ff0000", true);
                    return;
                } else {
                    // Reached only when all four checks pass. Subject, message and the attachment
                    // string are passed as arguments, while the email stays in
                    // contactUs.emailText.
                    new ContactUsSubmitter(contactUs, contactUs, 0).submitInBackground(contactUs.subjectText, contactUs.messageText, contactUs.attachmentUri);
                    return;
                }
        }
    }
}
