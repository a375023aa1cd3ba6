/*
 * Builds two Android Bundles, one for the request and one for candidates, and gives each the same
 * two entries: auto-select off and a type priority of 500. It pairs them with a fixed provider set
 * and a fixed client ID string.
 */
package app.credentials.request;

import Y2.s_2;

import app.util.BundleFactory;

import android.os.Bundle;

import java.util.Set;

public final class CredentialRequestOptions {
    public final Bundle requestBundle;

    public final Bundle candidateBundle;

    public final Set providers;

    public final String clientId;

    public CredentialRequestOptions() {
        Bundle requestBundle = BundleFactory.newBundle();
        Bundle candidateBundle = BundleFactory.newBundle();
        this.requestBundle = requestBundle;
        this.candidateBundle = candidateBundle;
        this.providers = s_2.h;
        requestBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        candidateBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        requestBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500);
        candidateBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500);
        this.clientId = "{YOUR_CLIENT_ID.apps.googleusercontent.com";
    }
}
