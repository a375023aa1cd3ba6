// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (the code's P.m_2): l(view, insets) = onApplyWindowInsets.
package P;

import android.view.View;

public interface m_2 {
    f0_2 l(View view, f0_2 insets);
}
