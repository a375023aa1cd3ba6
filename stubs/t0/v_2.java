// Stand-in for androidx.fragment.app.FragmentActivity (the code's t0.v_2; alias in the activity chain below app.activity.BaseActivity).
package t0;

public class v_2 extends app.activity.BaseActivity {
    /** getSupportFragmentManager */
    public I_2 n() { return getSupportFragmentManager(); }
}
