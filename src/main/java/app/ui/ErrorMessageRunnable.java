/*
 * Shows one of two connection-error messages for a ChangePasswordTask through that task's
 * DeviceHelper, chosen by the kind given at construction.
 */
package app.ui;

public final class ErrorMessageRunnable implements Runnable {
    public final int kind;
    public final ChangePasswordTask task;

    public ErrorMessageRunnable(ChangePasswordTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only kind 0 shows the no-connection text; any other value, such as 1 or 7, falls through
        // to the unreachable-server message.
        switch (this.kind) {
            case 0: {
                this.task.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                break;
            }
            default: {
                this.task.deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
                break;
            }
        }
    }
}
