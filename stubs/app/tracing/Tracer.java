// Stand-in for androidx.core TraceCompat (the code's app.tracing.Tracer): called members only; no job reaches it.
package app.tracing;

import android.os.Trace;

public final class Tracer {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }
}
