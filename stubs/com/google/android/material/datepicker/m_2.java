// Stand-in for a Material date-picker dialog fragment (the code's datepicker.m_2): Q = its toggle/dismiss step; called members only; no job reaches it.
package com.google.android.material.datepicker;

public class m_2 {
    public void Q() {
    }
}
