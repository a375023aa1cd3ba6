// Stand-in for androidx.fragment.app.FragmentActivity under the name app.host.HostActivity (activity chain alias).
package app.host;

public class HostActivity extends androidx.fragment.app.FragmentActivity {
}
