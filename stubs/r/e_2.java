// Stand-in for androidx.collection ArrayMap (the code's r.e_2): called members only; no job reaches it.
package r;

import java.util.HashMap;

public class e_2 extends HashMap {
}
