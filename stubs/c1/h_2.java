// Stand-in for datatransport SQLiteEventStore (the code's c1.h_2): called members only; no job reaches it.
package c1;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class h_2 implements c_2, d1.c_2 {
    public a_2 k;

    /**
     * Always empty here; the library loads the stored events for that context.
     */
    public ArrayList i(SQLiteDatabase db, V0.i context, int limit) {
        return new ArrayList();
    }

    public static String s(Iterable ids) {
        return null;
    }

    public SQLiteDatabase a() {
        return null;
    }

    public void j(long count, Y0.c_2 reason, String logSource) {
    }

    public Object n(Object criticalSection) {
        return null;
    }
}
