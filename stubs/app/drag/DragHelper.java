// Stand-in for androidx.customview ViewDragHelper (the code's app.drag.DragHelper): called members only; no job reaches it.
package app.drag;

public class DragHelper {
    /**
     * Always reports that settling is over, while ViewDragHelper advances its scroller and reports
     * whether it is still moving.
     */
    public boolean continueSettling() {
        return false;
    }
}
