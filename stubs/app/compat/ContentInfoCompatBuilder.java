// Stand-in for androidx.core ContentInfoCompat.BuilderCompatImpl (the code's app.compat.ContentInfoCompatBuilder): called members only; no job reaches it.
package app.compat;

import android.content.ClipData;

public class ContentInfoCompatBuilder implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
}
