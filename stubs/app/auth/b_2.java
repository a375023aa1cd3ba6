// Stand-in for gms auth Storage (the code's app.auth.b_2): a = lock / getInstance, b = preferences, d = getFromStore, f = key builder; called members only; no job reaches it.
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class b_2 {
    public final Lock a = new ReentrantLock();
    public SharedPreferences b;

    public static b_2 a(Context context) {
        return new b_2();
    }

    public void b() {
    }

    public String d(String key) {
        return null;
    }

    public static String f(String prefix, String key) {
        return prefix + ":" + key;
    }
}
