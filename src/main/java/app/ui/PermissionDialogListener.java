/*
 * Dialog button listener for the notification disclosure on the family dashboard. Mode 0 records
 * value 4 under notificationDisclosure and asks for notification permission; any other mode passes
 * 2 to saveConsentStatus.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final FamilyDashboardFragment target;

    public final int mode;

    public PermissionDialogListener(FamilyDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FamilyDashboardFragment fragment;
        switch (this.mode) {
            case 0:
                fragment = this.target;
                fragment.consentPrefs.edit().putInt("notificationDisclosure", 4).apply();
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // just keep the stored preference.
                if (Build.VERSION.SDK_INT >= 33) {
                    fragment.permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
                    return;
                }
                return;
            default:
                this.target.saveConsentStatus(2);
        }
    }
}
