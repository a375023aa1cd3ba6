// Stand-in for Material TextInputLayout ClearTextEndIconDelegate (the code's p2.d_2): i = edit text, q = refresh icon state; called members only; no job reaches it.
package p2;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
