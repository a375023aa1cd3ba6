/*
 * Runnable that shows one of two connection-error messages through the ContactUs instance held in
 * the submitter's factory field: mode 0 reports no internet connection, any other mode reports
 * that the server could not be reached. The factory must be a ContactUs or the cast throws
 * ClassCastException.
 */
package app.ui;

import com.welsaTor.ContactUs;

import app.contactus.submit.ContactUsSubmitter;

public final class ContactAlertTask implements Runnable {
    public final ContactUsSubmitter target;

    public final int mode;

    public ContactAlertTask(ContactUsSubmitter submitter, int mode) {
        this.mode = mode;
        this.target = submitter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ContactUs) this.target.factory).connectionHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                ((ContactUs) this.target.factory).connectionHelper.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
