// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory (the code's M3.l_2): o = create.
package M3;

import android.content.Context;
import s2.e_2;

public class l_2 {
    public static e_2 o(Context context) {
        return new e_2(context);
    }

    /** R8-merged EmojiCompat loader-callback onFailed; reached only from TaskRunnable kind 5 (library): no-op. */
    public void S(Throwable failure) {
    }
}
