// Stand-in for kotlin.internal.ProgressionUtilKt (the code's s2.b_2): m = getProgressionLastElement(start, end, step) for step > 0.
package s2;

public class b_2 {
    public static int m(int start, int end, int step) {
        return start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
    }
}
