// Stand-in for okhttp3.Headers (the code's E3.l_2): names and values, alternating (reached only from library-internal code).
package E3;

public class l_2 {
    public final String[] a;

    public l_2(String[] namesAndValues) {
        a = namesAndValues;
    }
}
