// Stand-in for androidx.browser.customtabs.CustomTabsIntent.Builder (the code's q.d_2; aliases tabs.TabsBuilder, app.tabs.TabsBuilder): a() = build().
package q;

import android.content.Intent;
import android.os.Bundle;
import app.browser.CustomTabsConfig;

public class d_2 {
    public final Intent intent = new Intent(Intent.ACTION_VIEW);
    public Bundle colorBundle;

    /**
     * Only the session and colour extras are added here; the library's build also writes further
     * default extras.
     */
    public CustomTabsConfig a() {
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
        }
        if (colorBundle != null) {
            intent.putExtras(colorBundle);
        }
        return new CustomTabsConfig(intent);
    }
}
