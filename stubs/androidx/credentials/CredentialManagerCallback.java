// Stand-in for androidx.credentials.CredentialManagerCallback: result = GetCredentialResponse, error = GetCredentialException.
package androidx.credentials;

public interface CredentialManagerCallback {
    void onResult(Object result);

    void onError(Object error);
}
