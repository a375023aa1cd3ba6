// Stand-in for androidx.core TraceCompat's static state (the code's app.profiling.TraceConfig): called members only; no job reaches it.
package app.profiling;

public final class TraceConfig {
    public static int level;
}
