package app.ui;

/**
 * Shows a connection error through the loader's device helper. Mode 0 means no connection; any
 * other value means the server is unreachable.
 */
public final class NetworkErrorTask implements Runnable {
    public final DashboardDataLoader target;
    public final int mode;

    public NetworkErrorTask(DashboardDataLoader title, int i) {
        this.mode = i;
        this.target = title;
    }

    @Override
    public final void run() {
        DashboardDataLoader refreshTask;

        switch (this.mode) {
            case 0:
                refreshTask = this.target;
                refreshTask.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                refreshTask = this.target;
                refreshTask.deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
