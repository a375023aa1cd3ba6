// Stand-in for androidx.core FontProvider ContentProviderClientWrapper (the code's L.c_2): d = query; called members only.
package L;

import android.database.Cursor;
import android.net.Uri;

public interface c_2 {
    void close();

    Cursor d(Uri uri, String[] projection, String[] selectionArgs);
}
