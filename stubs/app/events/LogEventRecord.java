// Stand-in for datatransport TransportContext (the code's app.events.LogEventRecord): called members only; no job reaches it.
package app.events;

public class LogEventRecord {
}
