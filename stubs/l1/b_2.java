// Stand-in for gms cloudmessaging Rpc (the code's l1.b_2): b = context, c = metadata, a = send; called members only; no job reaches it.
package l1;

import android.content.Context;
import android.os.Bundle;

public class b_2 {
    public Context b;
    public L3.z_2 c;

    public N1.q_2 a(Bundle data) {
        // Returns null here, where the library returns a task.
        return null;
    }
}
