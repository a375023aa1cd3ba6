// Stand-in for androidx.appcompat.app.AppCompatActivity under the name app.dashboard.DashboardHolder (activity chain alias).
package app.dashboard;

public class DashboardHolder extends fragment.HostActivity {
}
