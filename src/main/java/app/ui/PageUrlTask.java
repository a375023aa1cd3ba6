/*
 * Wraps one performRequest call with five strings as a Runnable. The call is followed by a
 * RefreshTask posted to the owner's mainHandler.
 */
package app.ui;

/**
 * Sends the five strings to performRequest in constructor order. It is meant to run off the main
 * thread.
 */
public final class PageUrlTask implements Runnable {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final WebsiteRequest owner;

    /**
     * Arguments are stored as given, with no null or empty check.
     */
    public PageUrlTask(WebsiteRequest owner, String first, String second, String third, String fourth, String fifth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        WebsiteRequest request = this.owner;
        // The fields are packed into a String array in constructor order, so performRequest
        // receives them positionally as first to fifth.
        String[] strArr = new String[]{this.first, this.second, this.third, this.fourth, this.fifth};
        try {
            request.performRequest(strArr);
        } catch (Exception unused) {
        }
        // This is posted even when the request threw, because the exception is swallowed above, so
        // the dialog is always dismissed.
        request.mainHandler.post(new RefreshTask(request, 2));
    }
}
