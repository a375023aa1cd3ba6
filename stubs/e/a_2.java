// Stand-in for androidx.activity.result.ActivityResult (the code's e.a_2): h = resultCode, i = data.
package e;

import android.content.Intent;

public class a_2 {
    public final int h;
    public final Intent i;

    public a_2(int resultCode, Intent data) {
        h = resultCode;
        i = data;
    }
}
