package app.ui;

import android.view.View;

import base.BaseFragment;

/**
 * Lets pull-to-refresh start only near the top, enabled while scrollY is at most 10 px. Index 0
 * expects an AupairDashboardFragment target and any other index a FamilyDashboardFragment; a
 * mismatch throws ClassCastException.
 */
public final class ScrollEnabledListener implements View.OnScrollChangeListener
{
    public final int index;
    public final BaseFragment target;
    
    public ScrollEnabledListener(int index, BaseFragment target)
    {
        this.index = index;
        this.target = target;
    }
    
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        switch (index)
        {
            case 0:
                AupairDashboardFragment fragment = (AupairDashboardFragment) target;
                fragment.swipeRefresh.setEnabled(scrollY <= 10);
                break;
            default:
                FamilyDashboardFragment dash = (FamilyDashboardFragment) target;
                dash.swipeRefresh.setEnabled(scrollY <= 10);
                break;
        }
    }
}
