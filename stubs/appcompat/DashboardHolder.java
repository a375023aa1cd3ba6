// Stand-in for androidx.appcompat.app.AppCompatActivity under the name appcompat.DashboardHolder: BOTTOM of the activity alias chain; every app activity extends it.
package appcompat;

public class DashboardHolder extends base.DashboardHolder {
}
