// Stand-in for an R8-merged supplier interface SessionHandler implements (the code's n.a1_2): g = get; called members only.
package n;

public interface a1_2 {
    Object g();
}
