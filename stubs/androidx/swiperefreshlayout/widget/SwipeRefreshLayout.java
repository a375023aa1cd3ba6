// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a FrameLayout around one scrolling child; pulling down by
// 64dp while the child is at its top (and the layout is enabled) shows the spinner and calls the listener's onRefresh().
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    OnRefreshListener listener;
    final ProgressBar spinner;
    float downY = -1;

    public SwipeRefreshLayout(Context context) { this(context, null); }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is added only here, so a layout built in code never shows it; the library
        // adds its circle in the constructor.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) { this.listener = listener; }

    public void setRefreshing(boolean refreshing) { spinner.setVisibility(refreshing ? VISIBLE : GONE); }

    public boolean isRefreshing() { return spinner.getVisibility() == VISIBLE; }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour is used; the library cycles through all of them.
        if (colorResIds.length > 0) spinner.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(ev)) {
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        }
        return true;
    }

    boolean pulled(MotionEvent ev) {
        return isEnabled() && !isRefreshing() && downY >= 0 && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1)
                && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density;
    }
}
