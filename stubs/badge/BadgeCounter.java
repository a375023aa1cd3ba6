// Stand-in for ShortcutBadger under a readable name (alias of B3.c_2): no launcher badgers are known.
package badge;

import android.content.Context;
import java.util.LinkedList;

public class BadgeCounter extends B3.c_2 {
    public static final LinkedList badgers = new LinkedList();

    public static void applyCount(Context context, int count) {
        a(context, count);
    }
}
