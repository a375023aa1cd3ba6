/*
 * One listener class handles the favourite-by-me fragment's buttons, and type picks the action.
 * Types 0 and 2 launch the search form through the fragment's result launcher, types 1 and 3 call
 * retry, and every other type reloads the page in place.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.welsaTor.FavouriteByMeSearchFormActivity;

public final class FavouriteByMeClickListener implements View.OnClickListener
{
    public final int type;
    public final FavouriteByMeFragment fragment;

    public FavouriteByMeClickListener(FavouriteByMeFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        FavouriteByMeFragment fragment = this.fragment;

        switch (this.type)
        {
            case 0:
            {
                // The intent goes through the fragment's resultLauncher, not startActivity.
                Intent i = new Intent(fragment.J(), FavouriteByMeSearchFormActivity.class);
                fragment.resultLauncher.a(i);
                break;
            }
            case 1:
            {
                fragment.retry();
                break;
            }
            case 2:
            {
                Intent i = new Intent(fragment.J(), FavouriteByMeSearchFormActivity.class);
                fragment.resultLauncher.a(i);
                break;
            }
            case 3:
            {
                fragment.retry();
                break;
            }
            // Covers any other type, for example 4 or -1. The error layout hides and the progress
            // bar shows before loadPage starts, so the reload appears as loading.
            default:
            {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadPage();
                break;
            }
        }
    }
}
