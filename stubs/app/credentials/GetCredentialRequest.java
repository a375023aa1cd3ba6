// Stand-in for androidx.credentials.GetCredentialRequest (the options are not read by the stand-in provider).
package app.credentials;

import java.util.List;

public class GetCredentialRequest {
    /**
     * The options list is dropped here, while androidx keeps it for the provider to read.
     */
    public GetCredentialRequest(List credentialOptions) {
    }
}
