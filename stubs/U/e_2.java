// Stand-in for androidx.credentials GetCredential*Exception with a type code (the code's U.e_2): called members only; no job reaches it.
package U;

public class e_2 extends f_2 {
    public e_2(String message, int type) {
        super(message);
    }
}
