// Stand-in for androidx.browser.customtabs.CustomTabsIntent.Builder under another readable name (alias of tabs.TabsBuilder).
package app.tabs;

public class TabsBuilder extends tabs.TabsBuilder {
    /** Builder setup; the defaults need nothing more. */
    public void configure() {
    }
}
