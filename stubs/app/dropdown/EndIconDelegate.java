// Stand-in for Material TextInputLayout EndIconDelegate (the code's app.dropdown.EndIconDelegate): called members only; no job reaches it.
package app.dropdown;

public class EndIconDelegate {
    public void refreshIcon(boolean animate) {
    }
}
