// Stand-in for androidx.appcompat.app.AlertController.AlertParams under its readable name (alias of h.e_2).
package alert;

public class AlertParams extends h.e_2 {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
}
