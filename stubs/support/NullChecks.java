// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory under the code's name support.NullChecks: ensureNotNull = create.
package support;

import android.content.Context;
import s2.e_2;

public class NullChecks {
    public static e_2 ensureNotNull(Context context) {
        return M3.l_2.o(context);
    }
}
