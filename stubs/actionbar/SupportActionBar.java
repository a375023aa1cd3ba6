// Stand-in for androidx.appcompat.app.ActionBar under the name actionbar.SupportActionBar (alias of M3.d_2, readable setters).
package actionbar;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SupportActionBar extends M3.d_2 {
    public SupportActionBar(android.app.ActionBar bar) { super(bar); }

    public void enableCustomView() { c0(); }

    public void hideHomeIcon() { d0(); }

    public void hideIcon() { d0(); }

    public void setTitleVisible(boolean visible) { bar.setDisplayShowTitleEnabled(visible); }

    public void hideTitle() { setTitleVisible(false); }

    public void enableHomeButton() { bar.setHomeButtonEnabled(true); }

    public void setHomeIndicator(Drawable drawable) { bar.setHomeAsUpIndicator(drawable); }

    public void setDisplayHomeAsUpEnabled(boolean enabled) { b0(enabled); }

    public void setBackground(Drawable drawable) { Y(drawable); }

    public void setBackgroundDrawable(Drawable drawable) { Y(drawable); }

    public void setCustomView(View view) { Z(view); }
}
