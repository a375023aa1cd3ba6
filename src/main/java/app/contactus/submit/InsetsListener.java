/*
 * Sets a view's top padding from the top value of the insets returned by insets.a.f(7) and keeps
 * the other three paddings, whatever kind the listener was built with.
 */
package app.contactus.submit;

import android.view.View;

/**
 * Pads a screen's view by the system bars' top inset so that it does not slide under the status
 * bar. Every kind (one per screen) does the same.
 */
public final class InsetsListener implements P.m_2 {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final P.f0_2 l(View view, P.f0_2 insets) {
        G.c_2 systemBarsInsets = insets.a.f(7);
        view.setPadding(view.getPaddingLeft(), systemBarsInsets.b, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned as received, not consumed, so they still reach the views that
        // follow in dispatch.
        return insets;
    }
}
