/*
 * Shows the family search screen only by inflating its layout, with no views or listeners wired.
 */
package com.welsaTor;

import android.os.Bundle;

import c.p_2;

public class FamilySearchActivity extends p_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
    }
}
