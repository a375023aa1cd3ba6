// Stand-in for okhttp3.Response (the code's E3.v_2, alias of http.HttpResponse): k = code, n = body.
package E3;

public class v_2 extends http.HttpResponse {
    public final int k;
    public final x_2 n;

    public v_2(int code, x_2 body) {
        super(code);
        k = code;
        n = body;
    }
}
