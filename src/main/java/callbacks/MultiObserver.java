/*
 * Serves three callback interfaces from one object and casts target to whatever class the role
 * needs. u receives a String value, onRefresh handles swipe refresh, and run reports connection
 * loss.
 */
package callbacks;

import androidx.lifecycle.C_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceHelper;
import app.ui.AupairDashboardFragment;
import app.ui.FamilyDashboardFragment;

import com.welsaTor.FamilyDashboardActivity;

/**
 * One class for several dashboard callbacks; kind decides the role and the type of target:
 * 6 observer that shows a new unread count on the au pair dashboard, 7 observer that forwards the
 * global unread count into the family view model, 8 network-lost listener of the family dashboard,
 * 9 pull-to-refresh listener of the family dashboard.
 */
public final class MultiObserver implements C_2, SwipeRefreshLayout.OnRefreshListener, Runnable {
    public final int kind;
    public final Object target;

    public MultiObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void u(Object value) {
        String str = (String) value;
        // Only kind 6 goes to the au pair fragment. Every other kind, 7 included, casts target to
        // FamilyDashboardFragment, so a target of another class throws ClassCastException.
        switch (kind) {
            case 6:
                ((AupairDashboardFragment) target).updateNotificationBadge(str);
                return;
            default:
                ((FamilyDashboardFragment) target).viewModel.unreadCount.g(str);
        }
    }

    @Override
    public final void onRefresh() {
        // onRefresh does not read kind and always treats target as the family dashboard fragment.
        FamilyDashboardFragment fragment = (FamilyDashboardFragment) target;
        fragment.loadDashboardUrl();
        // The spinner is cleared right after loadDashboardUrl is called rather than when the page
        // finishes loading.
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void run() {
        // A new DeviceHelper is built around the activity target on each call, so nothing is kept
        // between network-lost events.
        new DeviceHelper((FamilyDashboardActivity) target).showConnectionError("No Internet", "Please check your connection");
    }
}
