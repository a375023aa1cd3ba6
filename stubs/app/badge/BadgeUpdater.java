// Stand-in for ShortcutBadger under another readable name (alias of badge.BadgeUtil).
package app.badge;

import android.content.Context;

public class BadgeUpdater extends badge.BadgeUtil {
    public static void update(Context context, int count) {
        a(context, count);
    }
}
