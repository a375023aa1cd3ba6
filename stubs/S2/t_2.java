// Stand-in for com.google.firebase.components.ComponentContainer (the code's S2.t_2): a = get, K = setOf; called members only; no job reaches it.
package S2;

import java.util.Set;

public interface t_2 {
    Object a(Class type);

    Set K(Class type);
}
