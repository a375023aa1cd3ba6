/*
 * Static helper for API 30+ that marks the navigation bar as light through WindowInsetsController.
 */
package app.ui;

import android.view.WindowInsetsController;

/**
 * Window insets helpers for the dashboards (API 30+).
 */
public final class WindowInsetsHelper {

    /** Dark navigation bar icons on a light navigation bar. */
    public static void setLightNavigationBars(WindowInsetsController controller) {
        // The same flag is passed as value and mask, so only the light-navigation-bar bit is set
        // and other appearance bits keep their state.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
