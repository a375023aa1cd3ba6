package app.ui;

/**
 * Posted back to the main handler once a request finishes. Every mode runs the same steps, so the
 * mode number does not change the behaviour.
 */
public final class RefreshTask implements Runnable {
    public final WebsiteRequest target;
    public final int mode;

    public RefreshTask(WebsiteRequest title, int i) {
        this.mode = i;
        this.target = title;
    }

    @Override
    public final void run() {
        WebsiteRequest aupairFamilyRequest;
        switch (this.mode) {
            case 0:
                aupairFamilyRequest = this.target;
                // The dialog is dismissed before the response is handled, so any new dialog shown
                // by handleResponse is not closed by this call.
                aupairFamilyRequest.dismissDialog();
                aupairFamilyRequest.handleResponse();
                return;
            case 1:
                aupairFamilyRequest = this.target;
                aupairFamilyRequest.dismissDialog();
                aupairFamilyRequest.handleResponse();
                return;
            default:
                aupairFamilyRequest = this.target;
                aupairFamilyRequest.dismissDialog();
                aupairFamilyRequest.handleResponse();
                return;
        }
    }
}
