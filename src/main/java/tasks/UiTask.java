/*
 * Picks the type to cast target to by kind: 4 CrashReporter, 5 AupairDashboardFragment, 6
 * AupairSearchResultFragment, 7 FamilyDashboardFragment, 8 FamilySearchResultFragment, 9
 * FavouriteByMeFragment. Every other value falls through to FavouriteByOtherFragment. Each cast is
 * unchecked, so a kind that doesn't match its target throws ClassCastException when run. Every
 * case shows the same title and text, so only the receiving screen differs.
 */
package tasks;

import app.ui.AupairDashboardFragment;
import app.ui.AupairSearchResultFragment;
import app.ui.CrashReporter;
import app.ui.FamilyDashboardFragment;
import app.ui.FamilySearchResultFragment;
import app.ui.FavouriteByMeFragment;
import app.ui.FavouriteByOtherFragment;

/**
 * Shows the "No Internet Connection" notice on the UI thread through the device helper of the
 * screen that found itself offline. kind picks the target's type.
 */
public final class UiTask implements Runnable {
    /**
     * Must be paired with a target of the matching type; kind never changes after construction.
     */
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((CrashReporter) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            case 5:
                ((AupairDashboardFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            case 6:
                ((AupairSearchResultFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            case 7:
                ((FamilyDashboardFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            case 8:
                ((FamilySearchResultFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            case 9:
                ((FavouriteByMeFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            // Catch-all: any kind outside 4 to 9, including 0 to 3, is treated as
            // FavouriteByOtherFragment.
            default:
                ((FavouriteByOtherFragment) target).deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
        }
    }
}
