// Stand-in for androidx.core TypefaceCompat's static impl holder (the code's app.typeface.TypefaceLoader): called members only; no job reaches it.
package app.typeface;

import app.loader.TypefaceImpl;

public final class TypefaceLoader {
    public static TypefaceImpl impl;
}
