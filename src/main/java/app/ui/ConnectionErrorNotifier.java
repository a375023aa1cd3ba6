/*
 * Shows one of two connection-error messages through the owning LoginRequest's helper on run.
 * ResponseHandler posts kind 0 for an Internet Error response and kind 1 when a retry finds no
 * connection.
 */
package app.ui;

public final class ConnectionErrorNotifier implements Runnable {
    public final LoginRequest owner;
    public final int kind;

    public ConnectionErrorNotifier(LoginRequest loginRequest, int kind) {
        this.kind = kind;
        this.owner = loginRequest;
    }

    @Override
    public final void run() {
        // Kind 0 means no connection at all, and any other value means an unreachable or weak
        // connection.
        switch (this.kind) {
            case 0:
                this.owner.helper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                this.owner.helper.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
                return;
        }
    }
}
