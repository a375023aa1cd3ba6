// Stand-in for androidx.appcompat ResourceManagerInternal (the code's n.O0_2): f = getDrawable; called members only; no job reaches it.
package n;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class O0_2 {
    public Drawable f(Context context, int id) {
        // No tinting or caching here, unlike the library.
        return context.getDrawable(id);
    }
}
