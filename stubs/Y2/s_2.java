// Stand-in for kotlin.collections.EmptySet (the code's Y2.s_2.h).
package Y2;

import java.util.Collections;
import java.util.Set;

public class s_2 {
    public static final Set h = Collections.emptySet();
}
