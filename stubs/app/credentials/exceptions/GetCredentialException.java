// Stand-in for androidx.credentials.exceptions.GetCredentialException; kind: 1 interrupted, 2 provider configuration, 3 unknown, 5 no credential.
package app.credentials.exceptions;

public class GetCredentialException extends Exception {
    public GetCredentialException(String message, int kind) {
        super(message);
    }
}
