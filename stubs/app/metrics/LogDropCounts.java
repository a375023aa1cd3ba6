// Stand-in for datatransport ClientMetrics (the code's app.metrics.LogDropCounts): called members only; no job reaches it.
package app.metrics;

public class LogDropCounts {
}
