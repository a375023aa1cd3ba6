// Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo (the code's t0.F_2; library-internal): h = fragment who, i = request code.
package t0;

public class F_2 {
    public String h;
    public int i;
}
