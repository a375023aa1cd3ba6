/*
 * Dispatches clicks for the aupair search result screen according to a fixed mode. Mode 0 opens
 * the search form activity for a result with request code 100. Any other mode hides the content,
 * shows the progress bar and reloads the search.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.welsaTor.AupairSearchFormActivity;

import app.fragment.BaseFragment;

public final class ClickHandler implements View.OnClickListener
{
    /**
     * Chosen once at construction. Every value other than 0 or 1 takes the default branch and
     * reloads unconditionally.
     */
    public final int mode;
    public final AupairSearchResultFragment screen;

    public ClickHandler(final AupairSearchResultFragment screen, int mode)
    {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                BaseFragment screen = this.screen;
                screen.startActivityForResult(100, new Intent(screen.getHostActivity(), AupairSearchFormActivity.class));
                break;
            }
            case 1:
            {
                AupairSearchResultFragment screen = this.screen;
                // Mode 1 reloads only once the screen's web view exists. When it is null the click
                // does nothing: the content stays visible and no progress bar is shown.
                if (screen.webView != null)
                {
                    screen.contentLayout.setVisibility(View.GONE);
                    screen.progressBar.setVisibility(View.VISIBLE);
                    screen.loadSearchUrl();
                }
                break;
            }
            default:
            {
                AupairSearchResultFragment screen = this.screen;
                screen.contentLayout.setVisibility(View.GONE);
                screen.progressBar.setVisibility(View.VISIBLE);
                screen.loadSearchUrl();
                break;
            }
        }
    }

}
