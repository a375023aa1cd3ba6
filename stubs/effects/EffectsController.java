// Stand-in for androidx.fragment SpecialEffectsController (the code's effects.EffectsController): called members only; no job reaches it.
package effects;

import android.view.View;

public class EffectsController {
    public View view;
}
