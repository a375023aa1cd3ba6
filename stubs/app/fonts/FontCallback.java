// Stand-in for androidx.core ResourcesCompat.FontCallback (the code names it fonts.FontCallback; moved here because a top-level "fonts" package hides Robolectric's fonts/ folder): called members only; no job reaches it.
package app.fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
