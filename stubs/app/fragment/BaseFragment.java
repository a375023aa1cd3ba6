// Stand-in for androidx.fragment.app.Fragment under the name app.fragment.BaseFragment (fragment chain alias).
package app.fragment;

public class BaseFragment extends app.base.BaseFragment {
}
