package app.ui;

public final class NetworkErrorRunnable2 implements Runnable {

    public final int variant;
    public final ForgotPasswordTask errorHandler;

    public NetworkErrorRunnable2(ForgotPasswordTask errorHandler, int variant) {
        this.variant = variant;
        this.errorHandler = errorHandler;
    }

    /** Shows the connection error dialog that matches its variant */
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                errorHandler.deviceHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;

            default:
                /** Shows the unreachable-network dialog */
                errorHandler.deviceHelper.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
