// Stand-in for androidx.core.content.ContextCompat (the code's app.context.ContextCompat): called members only; on the attachment-picked path.
package app.context;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ContextCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
