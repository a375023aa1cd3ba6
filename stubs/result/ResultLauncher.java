// Stand-in for androidx.activity.result.ActivityResultLauncher under the name result.ResultLauncher: BOTTOM of the launcher alias chain (what registration returns).
package result;

public class ResultLauncher extends fragment.PermissionLauncher {
    public ResultLauncher(Object owner, f.d_2 contract, e.b_2 callback) { super(owner, contract, callback); }
}
