// Stand-in for okhttp3.Response under the code's readable name http.HttpResponse (top of the alias chain; E3.v_2 below): statusCode = code.
package http;

public class HttpResponse {
    public final int statusCode;

    public HttpResponse(int code) {
        statusCode = code;
    }
}
