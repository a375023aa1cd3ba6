// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNull (the code's internal.Preconditions): called members only; no job reaches it.
package internal;

public class Preconditions {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
