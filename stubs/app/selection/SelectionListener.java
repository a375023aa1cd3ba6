// Stand-in for a Material selection listener (the code's app.selection.SelectionListener): called members only; no job reaches it.
package app.selection;

import android.view.View;

public interface SelectionListener {
    void onSelectionChanged(SelectableItem item, View view, boolean selected);
}
