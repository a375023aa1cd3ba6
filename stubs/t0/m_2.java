// Stand-in for androidx.activity.result.ActivityResultLauncher as the fragment's launcher (the code's t0.m_2; launcher chain alias).
package t0;

public class m_2 extends androidx.activity.result.ActivityResultLauncher {
    public m_2(Object owner, f.d_2 contract, e.b_2 callback) { super(owner, contract, callback); }
}
