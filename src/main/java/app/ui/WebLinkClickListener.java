/*
 * Opens one of two fixed agency web pages when a view is clicked. Type 0 passes the privacy-policy
 * address to activity.onResult with "webview", and any other type passes the terms-and-conditions
 * address.
 */
package app.ui;

import android.view.View;

import com.welsaTor.AupairDashboardActivity;

public final class WebLinkClickListener implements View.OnClickListener
{
    public final int type;
    public final AupairDashboardActivity activity;

    public WebLinkClickListener(AupairDashboardActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        AupairDashboardActivity activity = this.activity;

        // Any type other than 0, including negative values, falls to the terms page.
        switch (this.type)
        {
            case 0:
            {
                activity.onResult("webview", "https://www.placement-agency.example/en/p-privacy-policy.php");
                break;
            }
            default:
            {
                activity.onResult("webview", "https://www.placement-agency.example/en/p-terms-conditions.php");
                break;
            }
        }
    }
}
