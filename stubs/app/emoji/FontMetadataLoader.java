// Stand-in for androidx.emoji2 font metadata loader (the code's app.emoji.FontMetadataLoader): called members only; no job reaches it.
package app.emoji;

import android.content.Context;

import app.fonts.FontResult;
import app.loader.LoadCallback;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public LoadCallback callback;
    public Context context;

    public FontResult fetchFont() {
        return null;
    }

    public void cleanUp() {
    }
}
