// Stand-in for androidx.browser.customtabs.CustomTabsIntent (the code's app.browser.CustomTabsConfig): launchUrl/v = start the VIEW intent.
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsConfig {
    public final Intent intent;

    public CustomTabsConfig(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri uri) {
        intent.setData(uri);
        // Started without the start-animation options that androidx passes to startActivity.
        context.startActivity(intent);
    }

    public void v(Context context, Uri uri) {
        launchUrl(context, uri);
    }
}
