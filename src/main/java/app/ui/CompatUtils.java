/*
 * Static adapters around newer Android APIs: an unchecked cast to OnBackInvokedCallback, empty
 * package-info flags, back-callback registration at overlay priority, a Uri read from a Bundle
 * under a fixed key, and a package presence check that reports absence by throwing.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import navigation.BackCallback;

public abstract class CompatUtils
{
    /**
     * The cast is unchecked. An object of any other type throws ClassCastException here, while
     * null passes through as null.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(Object callback)
    {
        return (OnBackInvokedCallback) callback;
    }
    
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags()
    {
        // A value of zero sets no flag bits, so nothing extra is requested from getPackageInfo.
        return PackageManager.PackageInfoFlags.of(0);
    }
    
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback)
    {
        // PRIORITY_OVERLAY places this callback ahead of callbacks registered at the default
        // priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
    
    public static Object getProfilePictureUri(Bundle bundle)
    {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
    
    /**
     * Checks if Google Chrome is installed. Throws NameNotFoundException if it is not.
     */
    public static void checkChromeInstalled(
            PackageManager pm, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException
    {
        pm.getPackageInfo("com.android.chrome", flags);
    }
}
