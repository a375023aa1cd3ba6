// Stand-in for androidx.appcompat.app.AlertController.AlertParams (the code's h.e_2): title d, message f, cancelable k.
package h;

public class e_2 {
    public CharSequence d;
    public CharSequence f;
    public boolean k = true;
}
