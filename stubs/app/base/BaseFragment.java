// Stand-in for androidx.fragment.app.Fragment under the name app.base.BaseFragment (fragment chain alias).
package app.base;

public class BaseFragment extends base.BaseFragment {
}
