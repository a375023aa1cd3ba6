// Stand-in for firebase-encoders JsonDataEncoderBuilder's settings (the code's app.encoding.EncoderConfig): called members only; no job reaches it.
package app.encoding;

import java.util.Map;

public class EncoderConfig {
    public Map typeEncoders;
    public Map valueEncoders;
    public Object defaultEncoder;
    public boolean omitNulls;
}
