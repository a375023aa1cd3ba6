// Stand-in for gms ApiException (the code's n1.e_2): h = status, h.h = status code; called members only; no job reaches it.
package n1;

public class e_2 extends Exception {
    public Status h;

    public static class Status {
        public int h;
    }
}
