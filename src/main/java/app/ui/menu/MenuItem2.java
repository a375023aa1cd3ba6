package app.ui.menu;

public final class MenuItem2 {
    public final String title;
    /**
     * When null, the group row hides its icon view.
     */
    public final Integer iconRes;

    public MenuItem2(String title, Integer iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
