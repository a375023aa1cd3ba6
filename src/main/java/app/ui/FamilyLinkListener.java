/*
 * Mode 0 passes the privacy policy address and any other mode the terms and conditions address to
 * the dashboard's onResult under the "webview" key, so the opening itself is left to
 * FamilyDashboardActivity.
 */
package app.ui;

import android.view.View;

import com.welsaTor.FamilyDashboardActivity;

/**
 * Opens the privacy policy or terms pages in the family dashboard.
 */
public final class FamilyLinkListener implements View.OnClickListener {
    public final FamilyDashboardActivity target;
    /**
     * Selects which page opens; only 0 is treated specially.
     */
    public final int mode;

    public FamilyLinkListener(FamilyDashboardActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        FamilyDashboardActivity activity = this.target;
        switch (this.mode) {
            case 0: {
                activity.onResult("webview", "https://www.placement.example/en/p-privacy-policy.php");
                return;
            }
            default: {
                activity.onResult("webview", "https://www.placement.example/en/p-terms-conditions.php");
            }
        }
    }
}
