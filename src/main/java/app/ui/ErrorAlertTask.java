package app.ui;

/**
 * Shows a connection error through the request's device helper. Mode 0 means no connection; any
 * other value means the server is unreachable.
 */
public final class ErrorAlertTask implements Runnable {
    public final WebsiteRequest target;

    public final int mode;

    public ErrorAlertTask(WebsiteRequest request, int i) {
        this.mode = i;
        this.target = request;
    }

    @Override
    public final void run() {
        WebsiteRequest aupairFamilyRequest;
        switch (this.mode) {
            case 0:
                aupairFamilyRequest = this.target;
                aupairFamilyRequest.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                aupairFamilyRequest = this.target;
                aupairFamilyRequest.deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
