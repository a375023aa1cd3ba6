/*
 * Runnable that hides a progress bar. The kind 0 branch and every other kind both set it to GONE,
 * so kind never changes the outcome.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

public final class VisibilityRunnable implements Runnable
{
    public final ProgressBar progressBar;
    public final int kind;
    
    public VisibilityRunnable(final ProgressBar progressBar, int kind)
    {
        this.kind = kind;
        this.progressBar = progressBar;
    }

    /**
     * Changes a view's visibility, so it must run on the thread that owns the progress bar.
     */
    @Override
    public final void run()
    {
        switch(kind) 
        {
            case 0:
            {
                progressBar.setVisibility(View.GONE);
                break;
            }
            default:
            {
                progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }

}
