/*
 * Click listener on the au pair dashboard that asks WebsiteRequest for the logged au pair page,
 * keyed by the fragment's userId. All three variant branches send the identical request, so the
 * variant does not change what happens.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public final class LoggedAupairUrlListener implements View.OnClickListener {

    /** Requests the logged au pair page URL from the server for the fragment's userId */
    public final int variant;
    public final AupairDashboardFragment fragment;

    public LoggedAupairUrlListener(AupairDashboardFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The request id is taken from fragment.userId once, at click time, before the switch.
        // Example: userId 57 becomes "57".
        String requestId = String.valueOf(fragment.userId);
        WebsiteRequest urlRequest;
        Activity activity;

        switch (variant) {
            case 0:
                /** Requests the logged Aupair URL from the server with the fragment's userId */
                AupairDashboardFragment fragment = this.fragment;
                // A click is ignored unless p() is true and h() returns an activity that is not
                // finishing, so no request is started for a detached or closing screen.
                if (fragment.p()) {
                    activity = fragment.h();
                    if (activity != null && !activity.isFinishing()) {
                        urlRequest = new WebsiteRequest(activity);
                        // The arguments are fixed: GET, the appRequestLoggedAupairUrl.php
                        // endpoint, "webview", "loggedAupairPage", "mailNew", "en", and the
                        // request id last.
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "mailNew", "en", requestId);
                    }
                }
                return;

            case 1:
                /** Requests the logged Aupair URL from the server with the fragment's userId */
                AupairDashboardFragment fragment2 = this.fragment;
                if (fragment2.p()) {
                    activity = fragment2.h();
                    if (activity != null && !activity.isFinishing()) {
                        urlRequest = new WebsiteRequest(activity);
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "mailNew", "en", requestId);
                    }
                }
                return;

            default:
                /** Requests the logged Aupair URL from the server with the fragment's userId */
                AupairDashboardFragment fragment3 = this.fragment;
                if (fragment3.p()) {
                    activity = fragment3.h();
                    if (activity != null && !activity.isFinishing()) {
                        urlRequest = new WebsiteRequest(activity);
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "mailNew", "en", requestId);
                    }
                }
        }
    }
}
