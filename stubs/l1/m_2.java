// Stand-in for gms cloudmessaging TwoWayRequest (the code's l1.m_2): called members only; no job reaches it.
package l1;

import android.os.Bundle;

public class m_2 {
    public m_2(int requestId, int what, Bundle data, int kind) {
    }
}
