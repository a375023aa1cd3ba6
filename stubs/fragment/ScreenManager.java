// Stand-in for androidx.fragment.app.FragmentManager under the name fragment.ScreenManager (alias of t0.I_2; the object every activity owns).
package fragment;

public class ScreenManager extends t0.I_2 {
    public ScreenManager(h.k_2 host) { super(host); }
}
