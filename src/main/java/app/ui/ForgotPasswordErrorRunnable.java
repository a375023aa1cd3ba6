/*
 * Shows one of two connection-error dialogs through the owning task's deviceHelper, choosing the
 * title and message by variant.
 */
package app.ui;

public final class ForgotPasswordErrorRunnable implements Runnable {

    public final int variant;
    public final ForgotPasswordTask task;

    public ForgotPasswordErrorRunnable(ForgotPasswordTask task, int variant) {
        this.variant = variant;
        this.task = task;
    }

    /** Shows the connection error dialog that matches its variant */
    @Override
    public final void run() {
        // Only variant 0 gets the no-connection text. Every other value, negative ones included,
        // falls to default, so some dialog is always shown.
        switch (variant) {
            case 0:
                task.deviceHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;

            default:
                /** Shows the unreachable-network dialog */
                task.deviceHelper.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
