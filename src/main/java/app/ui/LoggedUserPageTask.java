/*
 * Wraps one six-argument performRequest call on a WebsiteRequest as a Runnable. The call is
 * followed by a RefreshTask posted to the owner's mainHandler.
 */
package app.ui;

/**
 * Sends the six strings to performRequest in constructor order, then posts RefreshTask mode 0. It
 * is meant to run off the main thread.
 */
public final class LoggedUserPageTask implements Runnable {
    public final WebsiteRequest owner;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    /**
     * Arguments are stored as given, with no null or empty check, and reach performRequest
     * unchanged.
     */
    public LoggedUserPageTask(WebsiteRequest owner, String first, String second, String third, String fourth, String fifth, String sixth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final void run() {
        WebsiteRequest request = this.owner;
        try {
            request.performRequest(this.first, this.second, this.third, this.fourth, this.fifth, this.sixth);
        } catch (Exception unused) {
        }
        // This runs whether performRequest returned or threw, because the catch above swallows
        // every Exception. Mode 0 marks this six-argument path.
        request.mainHandler.post(new RefreshTask(request, 0));
    }
}
