package app.ui;

import android.view.View;

import com.welsaTor.AupairDashboardActivity;

public final class WebLinkClickListener implements View.OnClickListener
{
    public final int type;
    public final AupairDashboardActivity activity;

    public WebLinkClickListener(AupairDashboardActivity launcher, int type)
    {
        this.type = type;
        this.activity = launcher;
    }

    public final void onClick(View v)
    {
        int type = this.type;
        AupairDashboardActivity activity = this.activity;

        switch (type)
        {
            case 0:
            {
                int i = AupairDashboardActivity.defaultTab;
                activity.onResult("webview", "https://www.placement-agency.example/en/p-privacy-policy.php");
                break;
            }
            default:
            {
                int i = AupairDashboardActivity.defaultTab;
                activity.onResult("webview", "https://www.placement-agency.example/en/p-terms-conditions.php");
                break;
            }
        }
    }
}
