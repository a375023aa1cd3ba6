// Stand-in for androidx.credentials GetCredentialException with a type code (the code's app.errors.SelectorException): called members only; no job reaches it.
package app.errors;

public class SelectorException extends Exception {
    public SelectorException(String message, int type) {
        super(message);
    }
}
