// Stand-in for androidx.credentials.CredentialProvider: answers "no credential" (GetCredentialException kind 5) through the callback, unless a test handed in a Google ID token with giveGoogleIdTokenForTest (used once).
package app.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import app.credentials.exceptions.GetCredentialException;
import java.util.concurrent.Executor;

public abstract class CredentialProvider {
    private static String testIdToken;

    /** Tests only: the next request is answered with a Google ID token credential carrying idToken. */
    public static synchronized void giveGoogleIdTokenForTest(String idToken) {
        testIdToken = idToken;
    }

    /**
     * Unlike the androidx provider, this stub never reads the request or the cancellation signal:
     * it fails with kind 5 unless a test token was queued.
     */
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor, CredentialManagerCallback callback) {
        String idToken;
        synchronized (CredentialProvider.class) {
            idToken = testIdToken;
            testIdToken = null;
        }
        executor.execute(() -> {
            if (idToken == null) {
                callback.onError(new GetCredentialException("No credentials available", 5));
                return;
            }
            Bundle data = new Bundle();
            data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken);
            callback.onResult(new GetCredentialResponse(new Credential(data)));
        });
    }
}
