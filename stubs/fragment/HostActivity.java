// Stand-in for androidx.fragment.app.FragmentActivity under the name fragment.HostActivity (activity chain alias).
package fragment;

public class HostActivity extends app.host.HostActivity {
}
