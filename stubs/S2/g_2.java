// Stand-in for Firebase messaging's intent processor (the code's S2.g_2): called members only; no job reaches it.
package S2;

import android.content.Intent;

public class g_2 {
    public void a(Intent intent) {
    }

    public void b(Intent intent) {
    }
}
