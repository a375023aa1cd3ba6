// Stand-in for gms identitycredentials request options (the code's n1.f_2): called members only; no job reaches it.
package n1;

public class f_2 {
    public f_2(g_2 options) {
    }
}
