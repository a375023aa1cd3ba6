// Stand-in for an R8 API-29 outline of android.text.style.LineHeightSpan.Standard (the code's app.text.SpanHelper): called members only; on the success dialogs' path.
package app.text;

import android.text.style.LineHeightSpan;

public final class SpanHelper {
    public static void ensureInitialized() {
    }

    public static Object createSpan() {
        return new LineHeightSpan.Standard(60);
    }
}
