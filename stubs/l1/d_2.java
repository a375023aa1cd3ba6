// Stand-in for gms cloudmessaging's R8-merged continuation (the code's l1.d_2): i = the shared instance; called members only; no job reaches it.
package l1;

public class d_2 {
    public static Object i;
}
