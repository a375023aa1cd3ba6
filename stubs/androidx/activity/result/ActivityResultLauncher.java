// Stand-in for androidx.activity.result.ActivityResultLauncher (alias of e.e_2; launch = a).
package androidx.activity.result;

public class ActivityResultLauncher extends e.e_2 {
    public ActivityResultLauncher(Object owner, f.d_2 contract, e.b_2 callback) { super(owner, contract, callback); }

    public void launch(Object input) { a(input); }
}
