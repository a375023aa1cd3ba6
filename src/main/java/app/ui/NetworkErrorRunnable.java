/*
 * Shows one of two connection error messages through the owner's deviceHelper: kind 0 reports that
 * no network is on, and any other kind reports a poor connection.
 */
package app.ui;

public final class NetworkErrorRunnable implements Runnable {

    public final int kind;
    public final LoginCheckTask owner;

    public NetworkErrorRunnable(LoginCheckTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                this.owner.deviceHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;

            default:
                this.owner.deviceHelper.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
                return;

        }
    }
}
