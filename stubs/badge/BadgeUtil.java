// Stand-in for ShortcutBadger under another readable name (alias of badge.BadgeCounter).
package badge;

import android.content.Context;

public class BadgeUtil extends BadgeCounter {
    public static void clear(Context context, int count) {
        a(context, count);
    }
}
