// Stand-in for kotlin.collections.CollectionsKt.toList as the code names it (app.collections.Companion.toRequests).
package app.collections;

import java.util.ArrayList;
import java.util.List;

public class Companion {
    public static List toRequests(List list) {
        return new ArrayList(list);
    }
}
