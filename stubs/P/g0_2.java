// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl (the code's P.g0_2; P.h0/j0_2/k0_2 and the viewcompat./systembars.
// WindowInsetsController* names are its subclasses): Z / setLightStatusBars = setAppearanceLightStatusBars.
package P;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class g0_2 {
    public final Window window;

    public g0_2(Window window, m2.f_2 keyboard) { this.window = window; }

    public void Z(boolean light) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.getInsetsController().setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the flag changes here; the library also clears translucent-status and sets
            // draws-system-bar-backgrounds.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setLightStatusBars(boolean light) { Z(light); }
}
