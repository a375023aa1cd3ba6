/*
 * Starts FamilySearchFormActivity when clicked, using the host activity only as the Context for
 * the explicit intent.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.welsaTor.FamilySearchFormActivity;

/**
 * The search icon on the au pair dashboard header while family search results are shown: opens
 * the family search form for result (request 100), which FamilySearchResultFragment.t receives.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final FamilySearchResultFragment fragment;
    public final int kind;
    public final t0.v_2 activity;

    public SwitchingClickListener(FamilySearchResultFragment fragment, int kind, t0.v_2 activity) {
        this.fragment = fragment;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The fragment, not the activity, starts the form with request code 100, so the result is
        // routed back through the fragment. The clicked view is not read.
        fragment.startActivityForResult(100, new Intent(activity, FamilySearchFormActivity.class));
    }
}
