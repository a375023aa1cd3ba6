// Stand-in for Material DropdownMenuEndIconDelegate (the code's app.dropdown.DropdownDelegate): called members only; no job reaches it.
package app.dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void setEndIconChecked(boolean checked) {
    }
}
