// Stand-in for Firebase messaging Metadata (the code's S2.o_2): a = gms version code; called members only; no job reaches it.
package S2;

import android.content.pm.PackageInfo;

public class o_2 {
    public int a;

    public PackageInfo d(String packageName) {
        return null;
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }
}
