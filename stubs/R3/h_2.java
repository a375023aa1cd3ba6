// Stand-in for okio.BufferedSource (the code's R3.h_2): r = readString(charset).
package R3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class h_2 implements Closeable {
    private final InputStream in;

    public h_2(InputStream in) {
        this.in = in;
    }

    public String r(Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
