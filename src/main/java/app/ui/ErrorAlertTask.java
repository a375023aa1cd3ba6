/*
 * Runnable that shows a connection error through the request's deviceInfo: mode 0 gives the
 * no-internet message and any other mode gives the unable-to-reach message.
 */
package app.ui;

public final class ErrorAlertTask implements Runnable {
    public final WebsiteRequest target;

    public final int mode;

    public ErrorAlertTask(WebsiteRequest request, int mode) {
        this.mode = mode;
        this.target = request;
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
