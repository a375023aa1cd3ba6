/*
 * Click listener that starts a WebsiteRequest.requestLoggedUserPage call for the family new-mail
 * page, passing the fragment's user id. Each mode branch runs the same code, so the mode value
 * does not change what a click does.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Opens the logged-in family mail page from the dashboard.
 */
public final class RequestClickListener implements View.OnClickListener {
    public final FamilyDashboardFragment fragment;
    public final int mode;

    public RequestClickListener(FamilyDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FamilyDashboardFragment familyDashboardFragment = this.fragment;
        Activity activity;
        switch (this.mode) {
            case 0:
                // Skips the request when p() is false or the activity from h() is null or
                // finishing; the click then does nothing.
                if (familyDashboardFragment.p()) {
                    activity = familyDashboardFragment.h();
                    if (activity != null && !activity.isFinishing()) {
                        // A fresh WebsiteRequest is created for each click, bound to the current
                        // activity.
                        WebsiteRequest urlRequest = new WebsiteRequest(activity);
                        // Arguments are GET, the endpoint script, "webview", "loggedFamilyPage",
                        // "mailNew", "en" and the user id as text, so userId 42 is sent as "42".
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedFamilyUrl.php",
                                "webview", "loggedFamilyPage", "mailNew", "en", String.valueOf(familyDashboardFragment.userId));
                    }
                }
                return;
            case 1:
                if (familyDashboardFragment.p()) {
                    activity = familyDashboardFragment.h();
                    if (activity != null && !activity.isFinishing()) {
                        WebsiteRequest urlRequest = new WebsiteRequest(activity);
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedFamilyUrl.php",
                                "webview", "loggedFamilyPage", "mailNew", "en", String.valueOf(familyDashboardFragment.userId));
                    }
                }
                return;
            default:
                if (familyDashboardFragment.p()) {
                    activity = familyDashboardFragment.h();
                    if (activity != null && !activity.isFinishing()) {
                        WebsiteRequest urlRequest = new WebsiteRequest(activity);
                        urlRequest.requestLoggedUserPage("GET", "appRequestLoggedFamilyUrl.php",
                                "webview", "loggedFamilyPage", "mailNew", "en", String.valueOf(familyDashboardFragment.userId));
                    }
                }
        }
    }
}
