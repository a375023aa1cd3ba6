// Stand-in for androidx.emoji2 EmojiCompat.MetadataRepoLoaderCallback with TypefaceCompatUtil.mmap (the code's app.loader.LoadCallback): called members only; no job reaches it.
package app.loader;

import android.content.Context;
import android.net.Uri;

import app.common.EmojiMetadata;

import java.nio.MappedByteBuffer;

public abstract class LoadCallback {
    /**
     * Always null, which TypefaceCompatUtil.mmap returns only when opening or mapping the file
     * fails.
     */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }

    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable failure);
}
