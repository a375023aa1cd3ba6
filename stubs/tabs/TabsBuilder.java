// Stand-in for androidx.browser.customtabs.CustomTabsIntent.Builder under a readable name (alias of q.d_2).
package tabs;

import app.browser.CustomTabsConfig;

public class TabsBuilder extends q.d_2 {
    public CustomTabsConfig build() {
        return a();
    }
}
