// Stand-in for gms SignInOptions (the code's K1.a_2): h = the default instance; called members only; no job reaches it.
package K1;

public class a_2 {
    public static Object h;
}
