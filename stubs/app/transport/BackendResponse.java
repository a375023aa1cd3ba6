// Stand-in for datatransport CctTransportBackend.HttpResponse (the code's app.transport.BackendResponse): called members only; no job reaches it.
package app.transport;

import java.net.URL;

public class BackendResponse {
    /**
     * The arguments are dropped here, while the library's HttpResponse keeps the code, redirect
     * URL and retry delay.
     */
    public BackendResponse(int code, URL redirectUrl, long nextRequestMillis) {
    }
}
