// Stand-in for datatransport cct LogResponse.fromJson (the code's app.payload.ResponseReader): called members only; no job reaches it.
package app.payload;

import java.io.Reader;

public class ResponseReader {
    public long value;

    /**
     * The reader is never read, so value stays 0, while LogResponse.fromJson parses the wait time
     * from the JSON.
     */
    public static ResponseReader read(Reader reader) {
        return new ResponseReader();
    }
}
