// Stand-in for datatransport runtime Logging (the code's app.util.NullChecks): called members only; no job reaches it.
package app.util;

import android.util.Log;

public final class NullChecks {
    public static String tagFor(String tag) {
        return "TRuntime." + tag;
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tagFor(tag), message, error);
    }

    public static void logFormatted(String tag, String format, Object arg) {
        Log.d(tagFor(tag), String.format(format, arg));
    }
}
