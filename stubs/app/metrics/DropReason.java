// Stand-in for datatransport LogEventDropped.Reason (the code's app.metrics.DropReason): called members only; no job reaches it.
package app.metrics;

public enum DropReason {
    MESSAGE_TOO_OLD
}
