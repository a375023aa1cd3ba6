// Stand-in for androidx.core.view.ViewCompat's static view map (the code's P.H_2.a; only read).
package P;

import java.util.WeakHashMap;

public class H_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
