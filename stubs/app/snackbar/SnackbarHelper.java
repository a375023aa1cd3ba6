// Stand-in for com.google.android.material.snackbar.Snackbar under a readable name (alias of o2.i).
package app.snackbar;

import android.view.View;

public class SnackbarHelper extends o2.i {
    public SnackbarHelper(View view) {
        super(view);
    }

    public static SnackbarHelper make(View view) {
        return new SnackbarHelper(view);
    }

    public void setAction(View.OnClickListener listener) {
        g(listener);
    }

    public void show() {
        h();
    }
}
