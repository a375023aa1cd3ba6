// Stand-in for androidx.credentials CredentialException payload (the code's callbacks.Payload): called members only; no job reaches it.
package callbacks;

public class Payload extends Exception {
}
