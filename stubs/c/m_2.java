// Stand-in for androidx.activity.EdgeToEdge (the code's c.m_2): a(activity) = enable: the window draws behind transparent system bars.
package c;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

public class m_2 {
    public static void a(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 30) window.setDecorFitsSystemWindows(false);
        // Bar icon colours are left unchanged here, whereas androidx's enable also picks light or
        // dark bar icons to match dark or light mode.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }
}
