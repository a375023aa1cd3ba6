// Stand-in for androidx.appcompat.app.AppCompatActivity under the name base.DashboardHolder (activity chain alias).
package base;

public class DashboardHolder extends app.dashboard.DashboardHolder {
}
