// Stand-in for kotlin.text.Charsets (the code's r3.a_2): a = UTF_8.
package r3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
