// Stand-in for gms cloudmessaging's direct executor (the code's l1.h_2): j = the shared instance; called members only; no job reaches it.
package l1;

public class h_2 {
    public static h_2 j;
}
