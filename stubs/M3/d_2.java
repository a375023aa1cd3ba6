// Stand-in for androidx.appcompat.app.ActionBar (the code's M3.d_2; top of the support-action-bar alias chain) over the platform
// android.app.ActionBar (window decor bar, or the Toolbar given to setSupportActionBar). The static B/c/j are R8-merged
// helpers reached only from library-internal code (Tasks.forException / Tasks.await / font request lookup): inert here.
package M3;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class d_2 {
    public final ActionBar bar;

    public d_2(ActionBar bar) { this.bar = bar; }

    /** setDisplayHomeAsUpEnabled */
    public void b0(boolean enabled) { bar.setDisplayHomeAsUpEnabled(enabled); }

    /** setDisplayShowCustomEnabled(true) */
    public void c0() { bar.setDisplayShowCustomEnabled(true); }

    /** setDisplayShowHomeEnabled(false) */
    public void d0() { bar.setDisplayShowHomeEnabled(false); }

    /** setDisplayShowTitleEnabled(false) */
    public void g0() { bar.setDisplayShowTitleEnabled(false); }

    /** setBackgroundDrawable */
    public void Y(Drawable drawable) { bar.setBackgroundDrawable(drawable); }

    /** setCustomView */
    public void Z(View view) { bar.setCustomView(view); }

    /** setDisplayHomeAsUpEnabled (as called from c.p_2 activities) */
    public void N(boolean enabled) { b0(enabled); }

    /** setDisplayShowTitleEnabled(false) */
    public void T() { g0(); }

    /** setDisplayShowHomeEnabled(true) */
    public void P() { bar.setDisplayShowHomeEnabled(true); }

    public static <T> T B(Exception e) { return null; }

    public static Object c(Object task) { return null; }

    public static <T> T j(Object context) { return null; }
}
