// Stand-in for androidx.activity.result.ActivityResultLauncher under the name fragment.PermissionLauncher (launcher chain alias).
package fragment;

public class PermissionLauncher extends t0.m_2 {
    public PermissionLauncher(Object owner, f.d_2 contract, e.b_2 callback) { super(owner, contract, callback); }
}
