package app.ui;

/**
 * Sends the five strings to performRequest in constructor order. It is meant to run off the main
 * thread.
 */
public final class SendMessageTask implements Runnable {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final WebsiteRequest owner;

    public SendMessageTask(WebsiteRequest aupairFamilyRequest, String str, String str2, String str3, String str4, String str5) {
        this.owner = aupairFamilyRequest;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
        this.fifth = str5;
    }

    @Override
    public final void run() {
        WebsiteRequest aupairFamilyRequest = this.owner;
        String[] strArr = new String[]{this.first, this.second, this.third, this.fourth, this.fifth};
        try {
            aupairFamilyRequest.performRequest(strArr);
        } catch (Exception unused) {
        }
        // This is posted even when the request threw, because the exception is swallowed above, so
        // the dialog is always dismissed.
        aupairFamilyRequest.mainHandler.post(new RefreshTask(aupairFamilyRequest, 2));
    }
}
