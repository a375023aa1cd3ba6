// Stand-in for androidx.core InputContentInfoCompat (the code's app.input.ContentInfo): called members only; no job reaches it.
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Every getter returns null and requestPermission does nothing here, while InputContentInfoCompat
 * returns the URIs and description it was built with.
 */
public class ContentInfo {
    public void requestPermission() {
    }

    public Object getContentInfo() {
        return null;
    }

    public ClipDescription getDescription() {
        return null;
    }

    public Uri getContentUri() {
        return null;
    }

    public Uri getLinkUri() {
        return null;
    }
}
