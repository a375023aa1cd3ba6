package app.ui;

import android.view.View;

import com.welsaTor.FamilyDashboardActivity;

/**
 * Opens the privacy policy or terms pages in the family dashboard.
 */
public final class FamilyLinkListener implements View.OnClickListener {
    public final FamilyDashboardActivity target;
    public final int mode;

    public FamilyLinkListener(FamilyDashboardActivity aupair, int primary) {
        this.mode = primary;
        this.target = aupair;
    }

    @Override
    public final void onClick(View v) {
        FamilyDashboardActivity aupairDashboardLayout = this.target;
        switch (this.mode) {
            // Mode 0 opens the privacy policy. Any other value opens the terms page. Both load as
            // the "webview" page type.
            case 0: {
                int defaultMode = FamilyDashboardActivity.DEFAULT_MODE;
                aupairDashboardLayout.onResult("webview", "https://www.placement.example/en/p-privacy-policy.php");
                return;
            }
            default: {
                int defaultMode = FamilyDashboardActivity.DEFAULT_MODE;
                aupairDashboardLayout.onResult("webview", "https://www.placement.example/en/p-terms-conditions.php");
            }
        }
    }
}
