// Stand-in for androidx.activity.result.PickVisualMediaRequest (the code's e.i): a = media type (f.b_2.a = images only).
package e;

public class i {
    public Object a;
}
