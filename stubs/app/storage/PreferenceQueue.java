// Stand-in for Firebase messaging SharedPreferencesQueue (the code's app.storage.PreferenceQueue): called members only; no job reaches it.
package app.storage;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PreferenceQueue {
    public ArrayDeque entries;
    public SharedPreferences preferences;
    public String key;
    public String separator;
}
