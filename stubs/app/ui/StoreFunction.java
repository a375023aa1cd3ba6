// Stand-in for an R8-merged datatransport SQLiteEventStore.Function (the code's app.ui.StoreFunction): called members only; no job reaches it.
package app.ui;

public final class StoreFunction {
    public StoreFunction(int kind) {
    }
}
