// Stand-in for androidx.credentials.CredentialProviderFactory (the code's app.providers.ResultCallback, R8-merged kind 12): owner = the context.
package app.providers;

import android.content.Context;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import app.credentials.CredentialProvider;

public class ResultCallback {
    public final Object owner;

    public ResultCallback(int kind, Context owner) {
        this.owner = owner;
    }

    public CredentialProvider getFallbackProvider() {
        return new CredentialProviderPlayServicesImpl((Context) owner);
    }
}
