// Stand-in for kotlin.text.StringsKt (the code's r3.n_2): A0 = equals(a, b, ignoreCase = true).
package r3;

public class n_2 {
    public static boolean A0(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
