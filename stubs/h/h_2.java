// Stand-in for androidx.appcompat AlertController (the code's h.h_2): button views g_3/j/m with messages i/l/o, C = handler, b = dialog; called members only; no job reaches it.
package h;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class h_2 {
    public View g_3;
    public Message i;
    public View j;
    public Message l;
    public View m;
    public Message o;
    public Handler C;
    public Object b;
}
