// Stand-in for a Material selectable item (the code's app.selection.SelectableItem): called members only; no job reaches it.
package app.selection;

public class SelectableItem {
}
