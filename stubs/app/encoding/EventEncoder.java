// Stand-in for firebase-encoders JsonValueObjectEncoderContext (the code's app.encoding.EventEncoder): called members only; no job reaches it.
package app.encoding;

import java.io.Writer;
import java.util.Map;

public class EventEncoder {
    public final Writer writer;

    public EventEncoder(Writer writer, Map typeEncoders, Map valueEncoders, Object defaultEncoder, boolean omitNulls) {
        this.writer = writer;
    }

    /**
     * Nothing is written to the writer here, while the firebase-encoders context emits JSON to it.
     */
    public void encode(Object value) {
    }

    public void finish() {
    }
}
