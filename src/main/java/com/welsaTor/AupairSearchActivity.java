/*
 * Sets up the filter screen. It inflates its layout, creates a helper tied to this activity and
 * installs the filter toolbar. It then adds a coloured, scaled "Filter" title view, a logo and a
 * back icon whose clicks go to a listener built with this activity.
 */
package com.welsaTor;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.w2_2;

import c.p_2;

import w0.n_2;

public class AupairSearchActivity extends p_2 {
    public n_2 helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aupair_search);

        helper = new n_2(this);

        Toolbar toolbarFilter = findViewById(R.id.toolbarFilter);
        M(toolbarFilter);

        n().N(true);
        n().T();
        n().P();

        TextView tv = new TextView(this);
        SpannableString ss = new SpannableString("   Filter");
        // The inclusive flags let the colour also cover text later inserted at either end, and the
        // span includes the leading spaces.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        float titleSize = getResources().getDimension(R.color.filter_title_size);
        // The cast truncates, so a dimension of 14.7 pixels becomes 14.
        int titleSizePx = (int) titleSize;

        helper.g(titleSizePx);
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv.setText(ss);
        // The title goes in as an extra child view rather than through the toolbar's own title.
        toolbarFilter.addView(tv);

        toolbarFilter.setLogo(R.drawable.aupair_com_short_logo_20);

        toolbarFilter.setNavigationIcon(R.drawable.ic_baseline_arrow_back_ios_new_24);

        // Handles the navigation icon click
        toolbarFilter.setNavigationOnClickListener(new w2_2(2, this));
    }
}
