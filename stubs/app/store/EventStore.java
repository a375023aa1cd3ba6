// Stand-in for datatransport SQLiteEventStore (the code's app.store.EventStore): called members only; no job reaches it.
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.CursorMapper;
import app.metrics.DropReason;
import app.ui.StoreFunction;

public class EventStore {
    public Clock clock;
    public Config config;

    public interface Clock {
        long getTime();
    }

    public static class Config {
        public long maxEventAge;
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }

    public static Object readCursor(Cursor cursor, CursorMapper mapper) {
        return null;
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
    }

    /**
     * Runs nothing and returns null, while SQLiteEventStore runs the function inside a database
     * transaction.
     */
    public Object inTransaction(StoreFunction function) {
        return null;
    }
}
