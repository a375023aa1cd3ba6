// Stand-in for androidx.credentials play-services retryable status codes (the code's Z.c_2): called members only; no job reaches it.
package Z;

import java.util.Collections;
import java.util.Set;

public final class c_2 {
    public static final Set a = Collections.EMPTY_SET;
}
