// Stand-in for kotlin.jvm.internal.Intrinsics (the code's l3.g_2): e = checkNotNullParameter; called members only; no job reaches it.
package l3;

public final class g_2 {
    public static void e(Object value, String name) {
        if (value == null) {
            // The message is only the parameter name here, unlike Kotlin's fuller wording.
            throw new NullPointerException(name);
        }
    }
}
