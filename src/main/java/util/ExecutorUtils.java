/*
 * Each step text passes literal HTML through fromHtml, so the <b> tags become bold spans. The
 * two-argument Html.fromHtml and registerDefaultNetworkCallback both need API 24, so callers must
 * check the level before calling any of these.
 */
package util;

import android.net.ConnectivityManager;
import android.text.Html;
import android.text.Spanned;

// API 24+ helpers: the onboarding texts, Html.fromHtml with flags, default-network callback.
public final class ExecutorUtils {

    public static Spanned stepOneText() {
        return fromHtml("To use the app, <b>registration on</b> the AuPair.com <b>website</b> is required.");
    }

    public static Spanned stepTwoText() {
        return fromHtml("Au pairs can <b>contact</b> matching <b>Premium Host Families free</b> of charge.");
    }

    public static Spanned stepThreeText() {
        return fromHtml("Host Families can search for potential au pairs free of charge and check whether there is mutual interest.");
    }

    public static Spanned stepFourText() {
        return fromHtml("For direct communication with all au pairs, Host Families can <b>purchase a Premium<b> upgrade <b>only</b> on the AuPair.com <b>website</b>.");
    }

    public static Spanned fromHtml(String html) {
        // Flag 0 is FROM_HTML_MODE_LEGACY, which separates block elements with two newlines.
        return Html.fromHtml(html, 0);
    }

    public static void registerDefaultNetworkCallback(ConnectivityManager cm, ConnectivityManager.NetworkCallback callback) {
        // Reports changes to the system default network only; registering the same callback object
        // twice throws IllegalArgumentException.
        cm.registerDefaultNetworkCallback(callback);
    }
}
