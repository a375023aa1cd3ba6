// Stand-in for gms Preconditions (the code's p1.s_2): h = checkState; called members only; no job reaches it.
package p1;

public final class s_2 {
    public static void h(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
