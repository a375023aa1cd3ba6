// Stand-in for androidx.emoji2 MetadataRepo (the code's app.common.EmojiMetadata): called members only; no job reaches it.
package app.common;

import android.graphics.Typeface;

public class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, Object metadataList) {
    }
}
