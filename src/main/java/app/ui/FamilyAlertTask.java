/*
 * Runnable that shows a connection error through the alerts helper of the contact request's
 * fragment; mode 0 reports no internet connection and every other mode reports that the server
 * could not be reached.
 */
package app.ui;

import requests.ContactRequest;

public final class FamilyAlertTask implements Runnable {
    public final ContactRequest target;

    public final int mode;

    public FamilyAlertTask(ContactRequest contactRequest, int mode) {
        this.mode = mode;
        this.target = contactRequest;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.fragment.alerts.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                this.target.fragment.alerts.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
