/*
 * Runnable that reports a connection problem through the dashboard loader's deviceInfo: mode 0
 * shows the no-internet message and any other mode the unable-to-reach message, with the same
 * texts as the other alert tasks.
 */
package app.ui;

public final class NetworkErrorTask implements Runnable {
    public final DashboardDataLoader target;
    public final int mode;

    public NetworkErrorTask(DashboardDataLoader target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                this.target.deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
