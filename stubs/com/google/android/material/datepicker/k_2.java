// Stand-in for com.google.android.material.datepicker.MaterialCalendar (the code's datepicker.k_2): g0 = selector, Q = setSelector, i0/j0 = year/day views, K = requireContext; called members only; no job reaches it.
package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;

public class k_2 {
    public int g0;
    public View i0;
    public View j0;

    public void Q(int selector) {
    }

    /**
     * Returns null here; a fragment's requireContext throws rather than returning null.
     */
    public Context K() {
        return null;
    }
}
