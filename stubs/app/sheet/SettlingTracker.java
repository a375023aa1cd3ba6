// Stand-in for Material SideSheetBehavior StateSettlingTracker (the code's app.sheet.SettlingTracker): called members only; no job reaches it.
package app.sheet;

public class SettlingTracker {
    public boolean pending;
    public Object behavior;
    public int targetState;

    public void continueSettling(int state) {
    }
}
