// Stand-in for Firebase platforminfo DefaultUserAgentPublisher (the code's U2.b_2): a = getUserAgent; called members only; no job reaches it.
package U2;

import java.util.Set;

public class b_2 {
    public b_2(Set versions, c_2 registrar) {
    }

    public String a() {
        return null;
    }
}
