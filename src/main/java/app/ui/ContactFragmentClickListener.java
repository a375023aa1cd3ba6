/*
 * One listener type drives both contact-form buttons and keeps the form's state in the fragment's
 * fields rather than in its own. The attach path resets the current attachment and launches the
 * picker. The send path reads both text fields into the fragment and checks them in order. It
 * creates a ContactRequest only when both fields are filled, p() returns true and the activity is
 * alive.
 */
package app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import requests.ContactRequest;

/**
 * Click handler for the contact form. Mode 0 is the attach button and any other value is the send
 * button.
 */
public final class ContactFragmentClickListener implements View.OnClickListener {
    public final ContactFragment target;
    public final int mode;

    public ContactFragmentClickListener(ContactFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContactFragment contactFragment;
        switch (this.mode) {
            case 0:
                contactFragment = this.target;
                // The earlier attachment is cleared and the button tint set back to grey before
                // the picker opens, so cancelling the picker leaves no attachment.
                contactFragment.attachment = null;
                contactFragment.attachmentPath = "";
                contactFragment.attachButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
                // The request passed to the picker carries f.b_2.a in its a field; this listener
                // reads nothing back from the picker.
                t0.m_2 picker = contactFragment.attachmentPicker;
                e.i request = new e.i();
                request.a = f.b_2.a;
                picker.a(request);
                return;
            default:
                contactFragment = this.target;
                // Both fields get their normal background first, so a highlight left by an earlier
                // failed attempt is removed.
                contactFragment.resetFieldBackground(contactFragment.subjectField);
                contactFragment.resetFieldBackground(contactFragment.messageField);
                // The texts are copied into fragment fields before validation, so the values that
                // are checked are the same ones that are sent.
                contactFragment.subject = contactFragment.subjectField.getText().toString();
                contactFragment.message = contactFragment.messageField.getText().toString();
                // Without an attachment an empty string is sent, never null.
                contactFragment.attachmentUri = contactFragment.attachment != null ? contactFragment.attachment.toString() : "";
                // Whitespace-only text counts as blank. Only the first blank field is highlighted
                // and reported.
                if (contactFragment.subject.trim().isEmpty()) {
                    // Example: a subject of "  " and an empty message highlight only the subject
                    // field and show only the subject error.
                    contactFragment.highlightInvalidField(contactFragment.subjectField);
                    contactFragment.alerts.showProgressDialog("Validation Error", Boolean.FALSE, "Subject can not be left blank.", "#ff0000", Boolean.TRUE);
                    return;
                } else if (contactFragment.message.trim().isEmpty()) {
                    contactFragment.highlightInvalidField(contactFragment.messageField);
                    contactFragment.alerts.showProgressDialog("Validation Error", Boolean.FALSE, "Message can not be left blank.", "#ff0000", Boolean.TRUE);
                    return;
                } else if (contactFragment.p()) {
                    Activity activity = contactFragment.h();
                    // The request is made only while the activity is alive; otherwise the click
                    // does nothing.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // The request gets mode 0 and the three values stored above.
                        new ContactRequest(contactFragment, activity, 0).send(contactFragment.subject, contactFragment.message, contactFragment.attachmentUri);
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
