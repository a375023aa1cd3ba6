// Stand-in for ShortcutBadger (the code's B3.c_2; aliases badge.BadgeCounter/BadgeUtil, app.badge.BadgeUpdater): launcher badges are a device feature, so this is a no-op.
package B3;

import android.content.Context;

public class c_2 {
    public static void a(Context context, int count) {
    }
}
