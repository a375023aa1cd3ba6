// Stand-in for okhttp3.ResponseBody (the code's E3.x_2): c = contentType, f = source.
package E3;

import java.io.ByteArrayInputStream;

public class x_2 {
    private final p_2 contentType;
    private final byte[] bytes;

    public x_2(p_2 contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public p_2 c() {
        return contentType;
    }

    public R3.h_2 f() {
        return new R3.h_2(new ByteArrayInputStream(bytes));
    }
}
