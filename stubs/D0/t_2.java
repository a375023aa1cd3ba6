// Stand-in for an R8-merged Firebase messaging continuation (the code's D0.t_2): called members only; no job reaches it.
package D0;

import android.os.Bundle;

public class t_2 {
    public t_2(Object rpc, int kind, Bundle data) {
    }
}
