// Stand-in for kotlin.io.CloseableKt (the code's x2.b_2): g = closeFinally.
package x2;

import java.io.Closeable;
import java.io.IOException;

public class b_2 {
    public static void g(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
