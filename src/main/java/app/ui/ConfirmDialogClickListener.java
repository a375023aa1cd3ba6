/*
 * Handles clicks on three confirmation dialogs, picking the behaviour by mode and casting target
 * to the object that opened the dialog. Mode 0 follows a ChangePasswordTask: it logs the user out
 * of the matching dashboard and restarts at MainActivity. Mode 1 clears the ContactUs screen
 * reached through a ContactUsSubmitter. Any other mode clears the fragment of a ContactRequest,
 * and both of these then dismiss the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;

import app.contactus.submit.ContactUsSubmitter;
import requests.ContactRequest;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.ContactUs;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.MainActivity;

/**
 * Listener for the confirmation dialog button clicks.
 */

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must match mode: a ChangePasswordTask for 0, a ContactUsSubmitter for 1 and a
     * ContactRequest otherwise, or the cast in onClick throws ClassCastException.
     */
    public ConfirmDialogClickListener(int mode, Object obj){
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode){
            case 0:
                ChangePasswordTask changePasswordTaskRef = (ChangePasswordTask) target;
                Activity currentActivity = (Activity) changePasswordTaskRef.activityRef.get();

                // A userType other than aupair or family skips logout but still restarts at
                // MainActivity.
                if(changePasswordTaskRef.userType.equalsIgnoreCase("aupair")){
                    ((AupairDashboardActivity) currentActivity).logout();
                }else if(changePasswordTaskRef.userType.equalsIgnoreCase("family")){
                    ((FamilyDashboardActivity) currentActivity).logout();
                }

                Intent intent = new Intent(currentActivity, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity. finish() then drops
                // the current screen, so Back cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                currentActivity.startActivity(intent);
                currentActivity.finish();

                break;
            case 1:
                ContactUsSubmitter contactUsSubmitterRef = (ContactUsSubmitter) target;

                //resets the value of the input fields
                ((ContactUs) contactUsSubmitterRef.factory).emailInput.setText("");
                ((ContactUs) contactUsSubmitterRef.factory).subjectInput.setText("");
                ((ContactUs) contactUsSubmitterRef.factory).messageInput.setText("");

                //resets the attached file
                ((ContactUs) contactUsSubmitterRef.factory).imageUri = null;
                ((ContactUs) contactUsSubmitterRef.factory).attachButton.setBackgroundTintList(
                        ColorStateList.valueOf(Color.parseColor("#aaaaaa")));

                // Fields are cleared before dismissing, so the form is empty if the screen is used
                // again.
                dialog.dismiss();
                break;
            default:
                // Every mode other than 0 and 1 lands here, so target must be a ContactRequest.
                // Unlike mode 1, only the message and subject fields are cleared.
                ContactRequest contactTask = (ContactRequest) target;

                //resets the value of the input fields
                contactTask.fragment.messageField.setText("");
                contactTask.fragment.subjectField.setText("");

                //resets the attached file
                contactTask.fragment.attachment = null;
                // The grey tint is reset together with the attachment, so the button's look
                // matches having no file.
                contactTask.fragment.attachButton.setBackgroundTintList(
                        ColorStateList.valueOf(Color.parseColor("#aaaaaa")));

                dialog.dismiss();

        }
    }
}
