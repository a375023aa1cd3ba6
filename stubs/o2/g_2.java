// Stand-in for com.google.android.material.internal.ScrimInsetsFrameLayout (the code's o2.g_2; reached only from library-internal code).
package o2;

public class g_2 {
    public Object m;
    public Object n;
    public Object o;

    /** onInsetsChanged: nothing is drawn here. */
    public void e() {
    }
}
