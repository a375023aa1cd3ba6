// Stand-in for androidx.fragment.app.FragmentTransaction under the name fragment.ScreenTransaction (alias of t0.a_2).
package fragment;

public class ScreenTransaction extends t0.a_2 {
    public ScreenTransaction(t0.I_2 manager) { super(manager); }
}
