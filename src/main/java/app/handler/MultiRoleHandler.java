/*
 * Each callback casts target to the type its role needs, so an instance must be built with the
 * target that matches the callback it is registered as. A mismatch fails with ClassCastException
 * when the callback fires. getInstance keeps one process-wide instance whose target is the shared
 * unread-count holder, created on the first call. The refresh and network-lost roles act only
 * through the target's own methods and hold no state of their own.
 */
package app.handler;

import android.app.Activity;
import android.content.ClipData;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.DispatchRunnable;
import app.ui.AupairDashboardFragment;
import app.ui.FamilyDashboardFragment;

/**
 * One class for several dashboard roles; kind and target decide which applies. getInstance holds
 * the app-wide unread-count live value (target) that push messages post to. Kind 8 is the au pair
 * dashboard's pull-to-refresh listener, kind 9 the family dashboard's unread-count observer, and
 * as a Runnable it is the au pair dashboard's network-lost listener (target is the activity).
 */
public final class MultiRoleHandler implements C_2, SwipeRefreshLayout.OnRefreshListener, Runnable, app.compat.ContentInfoBuilder {
    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    public static MultiRoleHandler instance;
    public final int kind;
    public final Object target;

    public MultiRoleHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Library role (R8-merged ContentInfoCompat builder, API 31+): only MultiTaskCallback.commitContent builds it.
    public MultiRoleHandler(ClipData clip, int source) {
        // The clip becomes target and source becomes kind, through the two-argument constructor.
        this(source, clip);
    }

    public static synchronized MultiRoleHandler getInstance() {
        if (instance == null) {
            // The singleton gets kind 0 and a new, empty B_2, so it serves only as the carrier of
            // that holder.
            instance = new MultiRoleHandler(0, new B_2());
        }
        return instance;
    }

    /**
     * Each value posted to the observed holder is cast to String and passed on, so a value of any
     * other type fails here.
     */
    @Override
    public final void u(Object value) {
        ((FamilyDashboardFragment) target).updateNotificationCount((String) value);
    }

    @Override
    public final void onRefresh() {
        AupairDashboardFragment fragment = (AupairDashboardFragment) target;
        fragment.loadDashboardUrl();
        // The spinner is stopped right after the reload starts, not when the page finishes
        // loading.
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void run() {
        ((Activity) target).runOnUiThread(new DispatchRunnable(1, this));
    }
}
