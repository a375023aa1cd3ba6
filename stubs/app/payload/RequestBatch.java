// Stand-in for datatransport cct BatchedLogRequest (the code's app.payload.RequestBatch): called members only; no job reaches it.
package app.payload;

public class RequestBatch {
}
