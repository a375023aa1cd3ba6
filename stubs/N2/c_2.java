// Stand-in for Firebase installations FirebaseInstallations (the code's N2.c_2): e = getToken, d = getId; called members only; no job reaches it.
package N2;

public class c_2 implements d_2 {
    /**
     * Returns null here, whereas the real getToken returns a Task.
     */
    public N1.q_2 e() {
        return null;
    }

    public N1.q_2 d() {
        return null;
    }
}
