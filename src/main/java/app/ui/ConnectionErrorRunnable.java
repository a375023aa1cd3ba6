/*
 * Runnable that shows one of two connection error dialogs through the loader's deviceInfo helper.
 * The variant is fixed when the runnable is built: 0 means no connection at all, and any other
 * value means the network is up but unreachable or poor.
 */
package app.ui;

public final class ConnectionErrorRunnable implements Runnable {

    public final int variant;
    public final DashboardDataLoader loader;

    public ConnectionErrorRunnable(DashboardDataLoader loader, int variant) {
        this.variant = variant;
        this.loader = loader;
    }

    /** Shows the connection error dialog that matches its variant */
    @Override
    public final void run() {
        // Every variant other than 0, including negative values, falls through to the default
        // dialog.
        switch (variant) {
            /** Shows the no-internet dialog */
            case 0:
                loader.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;

            default:
                /** Shows the unreachable-network dialog */
                loader.deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
