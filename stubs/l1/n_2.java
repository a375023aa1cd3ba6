// Stand-in for gms cloudmessaging MessengerIpcClient (the code's l1.n_2): d = next request id, a = getInstance, b = sendRequest; called members only; no job reaches it.
package l1;

import android.content.Context;

public class n_2 {
    public int d;

    public static n_2 a(Context context) {
        // A new instance on every call here, unlike the library's shared instance.
        return new n_2();
    }

    public N1.q_2 b(m_2 request) {
        return null;
    }
}
