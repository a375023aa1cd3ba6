// Stand-in for androidx.credentials GetCredentialException (the code's U.f_2): called members only; no job reaches it.
package U;

public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
