// Stand-in for androidx.fragment.app.Fragment (the code's t0.s_2): BOTTOM of the fragment alias chain (implementation in
// fragment.BaseFragment); every app fragment extends it.
package t0;

public class s_2 extends app.fragment.BaseFragment {
}
