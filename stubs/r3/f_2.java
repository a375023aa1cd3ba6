// Stand-in for kotlin.text.StringsKt (the code's r3.f_2): V0 = trim(CharSequence).
package r3;

public class f_2 {
    public static CharSequence V0(String s) {
        // Keeps no-break spaces, which Kotlin's trim removes.
        return s.strip();
    }
}
