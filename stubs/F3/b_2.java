// Stand-in for okhttp3.internal.Util (the code's F3.b_2): q = readBomAsCharset (no BOM handling: the given charset).
package F3;

import java.nio.charset.Charset;

public class b_2 {
    public static Charset q(R3.h_2 source, Charset charset) {
        return charset;
    }
}
