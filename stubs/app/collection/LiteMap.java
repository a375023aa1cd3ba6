// Stand-in for androidx.collection SimpleArrayMap (the code's app.collection.LiteMap): called members only; no job reaches it.
package app.collection;

import java.util.HashMap;

public class LiteMap extends HashMap {
}
