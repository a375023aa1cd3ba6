// Stand-in for androidx.appcompat ThemeUtils (the code's n.T0_2): b..f = state sets, b/c = disabled/theme attr color, d = theme attr color list; called members only; no job reaches it.
package n;

import android.content.Context;
import android.content.res.ColorStateList;

public final class T0_2 {
    public static int[] b;
    public static int[] c;
    public static int[] d;
    public static int[] e;
    public static int[] f;

    public static ColorStateList d(Context context, int attr) {
        return null;
    }

    /**
     * Always 0 here, unlike the library, which resolves the theme attribute.
     */
    public static int b(Context context, int attr) {
        return 0;
    }

    public static int c(Context context, int attr) {
        return 0;
    }
}
