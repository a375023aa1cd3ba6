// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat under the name helpers.SettingsHelper (alias of m2.f_2).
package helpers;

import android.view.View;

public class SettingsHelper extends m2.f_2 {
    public SettingsHelper(View view) { super(view); }
}
