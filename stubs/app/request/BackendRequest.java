// Stand-in for datatransport CctTransportBackend.HttpRequest (the code's app.request.BackendRequest): called members only; no job reaches it.
package app.request;

import java.net.URL;

public class BackendRequest {
    public URL url;
    public String apiKey;
    public Object batch;
}
