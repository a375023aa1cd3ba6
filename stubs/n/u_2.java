// Stand-in for androidx.appcompat AppCompatDrawableManager (the code's n.u_2): b = default tint mode, c = porter-duff filter; called members only; no job reaches it.
package n;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class u_2 {
    public static PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
