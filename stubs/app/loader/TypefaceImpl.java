// Stand-in for androidx.core TypefaceCompatBaseImpl (the code's app.loader.TypefaceImpl): called members only; no job reaches it.
package app.loader;

import android.content.Context;
import android.graphics.Typeface;

import app.fonts.FontResult;

public class TypefaceImpl {
    /**
     * Always null here, while TypefaceCompatBaseImpl builds a Typeface from the best-matching
     * font.
     */
    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        return null;
    }
}
