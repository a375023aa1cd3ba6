// Stand-in for androidx.credentials GetCredentialCancellationException (the code's U.d_2): called members only; no job reaches it.
package U;

public class d_2 extends f_2 {
    public d_2(String message) {
        super(message);
    }
}
