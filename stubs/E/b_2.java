// Stand-in for androidx.core ContextCompat (the code's E.b_2): c = getColorStateList; called members only; no job reaches it.
package E;

import android.content.Context;
import android.content.res.ColorStateList;

public final class b_2 {
    public static ColorStateList c(Context context, int id) {
        return context.getColorStateList(id);
    }
}
