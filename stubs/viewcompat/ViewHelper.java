// Stand-in for androidx.core.view.ViewCompat's static view map under the name viewcompat.ViewHelper (viewMap = P.H_2.a; only read).
package viewcompat;

import java.util.WeakHashMap;

public class ViewHelper extends P.H_2 {
    public static final WeakHashMap viewMap = a;
}
