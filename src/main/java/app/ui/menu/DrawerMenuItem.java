/*
 * Immutable title and optional icon resource for one drawer menu row, either a group or a child.
 */
package app.ui.menu;

public final class DrawerMenuItem {
    public final String title;
    /**
     * When null, the group row hides its icon view.
     */
    public final Integer iconRes;

    public DrawerMenuItem(String title, Integer iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
