/*
 * Runnable that closes the request's dialog and then handles its response. All three mode branches
 * make the same two calls in that order, so the mode value has no effect on what runs.
 */
package app.ui;

public final class RefreshTask implements Runnable {
    public final WebsiteRequest target;
    public final int mode;

    public RefreshTask(WebsiteRequest target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        WebsiteRequest request;
        switch (this.mode) {
            case 0:
                request = this.target;
                request.dismissDialog();
                request.handleResponse();
                return;
            case 1:
                request = this.target;
                request.dismissDialog();
                request.handleResponse();
                return;
            default:
                request = this.target;
                request.dismissDialog();
                request.handleResponse();
                return;
        }
    }
}
