// Stand-in for gms identitycredentials calling-app options (the code's n1.g_2): called members only; no job reaches it.
package n1;

public class g_2 {
    public g_2(int a, int b, int c, boolean d) {
    }
}
