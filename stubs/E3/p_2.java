// Stand-in for okhttp3.MediaType (the code's E3.p_2): b = parameter names and values, alternating.
package E3;

public class p_2 {
    public final String[] b;

    public p_2(String[] parameterNamesAndValues) {
        b = parameterNamesAndValues;
    }
}
