// Stand-in for datatransport CctTransportBackend's fields (the code's app.transport.BackendConfig): called members only; no job reaches it.
package app.transport;

import app.auth.SessionHandler;

public class BackendConfig {
    public int readTimeout;
    public SessionHandler sessionHandler;
}
