// Stand-in for androidx.fragment.app.Fragment under the name base.BaseFragment (fragment chain alias).
package base;

public class BaseFragment extends androidx.fragment.app.Fragment {
}
