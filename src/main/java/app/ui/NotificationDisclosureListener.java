/*
 * Dialog button handler for the au pair dashboard's notification disclosure. It records consent
 * through the fragment's consentPrefs or saveConsentStatus and may launch a permission request
 * through the fragment's activityLauncher.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;

public final class NotificationDisclosureListener implements android.content.DialogInterface.OnClickListener {

    /** Handles the notification disclosure dialog buttons: variant 0 records acceptance and requests the POST_NOTIFICATIONS permission, the others save consent status 2 */
    public final int variant;
    public final AupairDashboardFragment fragment;

    public NotificationDisclosureListener(AupairDashboardFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /** Stores the user's acceptance and then requests the POST_NOTIFICATIONS runtime permission if running on Android 13 or above */
        switch (variant) {
            case 0:
                AupairDashboardFragment fragment = this.fragment;
                // The value 4 is written straight to the notificationDisclosure key with apply(),
                // while the other buttons go through saveConsentStatus(2).
                fragment.consentPrefs.edit().putInt("notificationDisclosure", 4).apply();
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices
                // only the stored value changes.
                if (Build.VERSION.SDK_INT >= 33) {
                    fragment.activityLauncher.a("android.permission.POST_NOTIFICATIONS");
                }
                return;

            default:
                /** saves consent status 2 */
                this.fragment.saveConsentStatus(2);
        }
    }
}
