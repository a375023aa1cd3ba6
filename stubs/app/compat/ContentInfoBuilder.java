// Stand-in for androidx.core ContentInfoCompat.BuilderCompat (the code's app.compat.ContentInfoBuilder): called members only; no job reaches it.
package app.compat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    default void setLinkUri(Uri uri) {
    }

    default void setExtras(Bundle extras) {
    }

    default Object build() {
        return null;
    }
}
