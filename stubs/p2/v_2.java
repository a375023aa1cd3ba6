// Stand-in for Material TextInputLayout PasswordToggleEndIconDelegate (the code's p2.v_2): f = edit text, q = refresh icon state; called members only; no job reaches it.
package p2;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
