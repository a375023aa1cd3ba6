// Stand-in for androidx.core.graphics.Insets (the code's G.c_2): a left, b top, c right, d bottom.
package G;

public class c_2 {
    public final int a, b, c, d;

    public c_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }
}
