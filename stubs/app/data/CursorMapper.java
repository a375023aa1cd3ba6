// Stand-in for an R8-merged datatransport cursor Function (the code's app.data.CursorMapper): called members only; no job reaches it.
package app.data;

import java.util.HashMap;

public final class CursorMapper {
    public CursorMapper(Object store, HashMap map, EventBatch batch, int kind) {
    }
}
