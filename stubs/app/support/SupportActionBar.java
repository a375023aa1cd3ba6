// Stand-in for androidx.appcompat.app.ActionBar under the name app.support.SupportActionBar: BOTTOM of the action-bar alias chain
// (what getSupportActionBar() returns).
package app.support;

public class SupportActionBar extends support.SupportActionBar {
    public SupportActionBar(android.app.ActionBar bar) { super(bar); }

    /** (H2) Stand-in for androidx.browser CustomTabsClient.getPackageName: the first browser with a Custom Tabs service, or null. */
    public static String findCustomTabsPackage(android.content.Context context) {
        // Takes the first matching browser in resolver order, while
        // CustomTabsClient.getPackageName prefers the default browser and accepts a list of
        // packages.
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://"));
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(view, 0)) {
            android.content.Intent service = new android.content.Intent("android.support.customtabs.action.CustomTabsService");
            if (pm.resolveService(service.setPackage(info.activityInfo.packageName), 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
