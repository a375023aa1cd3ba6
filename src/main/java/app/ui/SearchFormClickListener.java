package app.ui;

import android.content.Intent;
import android.view.View;

import com.welsaTor.FavouriteByMeSearchFormActivity;

public final class SearchFormClickListener implements View.OnClickListener
{
    public final int type;
    public final FavouriteByMeFragment fragment;

    public SearchFormClickListener(FavouriteByMeFragment menuFragment, int teams)
    {
        this.type = teams;
        this.fragment = menuFragment;
    }

    public final void onClick(View v) {
        int ordinal = this.type;
        FavouriteByMeFragment fragment = this.fragment;

        switch (ordinal)
        {
            case 0:
            {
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
