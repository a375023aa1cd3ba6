package app.ui;

import android.view.View;
import android.widget.ProgressBar;

public final class VisibilityRunnable implements Runnable
{
    public final ProgressBar progressBar;
    public final int visibility;
    
    public VisibilityRunnable(final ProgressBar progressBar, int visibility)
    {
        this.visibility = visibility;
        this.progressBar = progressBar;
    }

    @Override
    public final void run()
    {
        switch(visibility) 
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
