// Stand-in for androidx.fragment.app.FragmentManager (the code's t0.I_2; fragment.ScreenManager is its alias): adds fragments'
// views into their container, hides/shows/removes them and drives their lifecycle from the host activity; commits run later on the main thread.
package t0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import fragment.BaseFragment;

public class I_2 {
    public final h.k_2 host;
    final ArrayList<BaseFragment> added = new ArrayList<>();
    final ArrayList<a_2> pending = new ArrayList<>();
    /** the code reads the added fragments as fragmentStore.getFragments() */
    public final I_2 fragmentStore = this;
    /** launched-for-result queue read by library-internal code */
    public final ArrayDeque C = new ArrayDeque();

    /** the fragment store read as c by library-internal code */
    public final I_2 c = this;
    /** this manager's own back callback (no back stack here, so it stays disabled) */
    public final c.r_2 h = new app.ui.BackPressCallback(this);
    public final androidx.activity.OnBackPressedDispatcher g;

    public I_2(h.k_2 host) {
        this.host = host;
        g = host.backDispatcher;
    }

    /** isLoggingEnabled */
    public static boolean H(int level) { return false; }

    /** findFragmentByWho: fragments are known by tag only */
    public s_2 m(String who) { return C(who); }

    /** popBackStackImmediate: there is no back stack */
    public boolean O() { return false; }

    /** execPendingActions */
    public void y(boolean allowStateLoss) { execPendingActions(); }

    public List getFragments() { return new ArrayList<>(added); }

    /** findFragmentByTag; also sees fragments of a transaction committed before the host started */
    public s_2 C(String tag) {
        for (BaseFragment f : added) if (tag != null && tag.equals(f.mTag)) return (s_2) f;
        for (a_2 t : pending) for (Object[] op : t.ops) if ((int) op[0] == 1 && tag != null && tag.equals(op[3])) return (s_2) op[1];
        return null;
    }

    public s_2 findFragmentByTag(String tag) { return C(tag); }

    /** commit: runs on the main thread's next turn once the host has started (as androidx schedules it), else when it starts */
    void commit(a_2 t) {
        pending.add(t);
        if (host.started) new android.os.Handler(android.os.Looper.getMainLooper()).post(this::execPendingActions);
    }

    public void execPendingActions() {
        while (!pending.isEmpty()) executeSingleAction(pending.remove(0), false);
    }

    /**
     * allowStateLoss is ignored and nothing is checked, whereas androidx throws
     * IllegalStateException for such an action once state is saved.
     */
    public void executeSingleAction(a_2 t, boolean allowStateLoss) {
        for (Object[] op : t.ops) {
            BaseFragment f = (BaseFragment) op[1];
            switch ((int) op[0]) {
                case 1: add(f, (int) op[2], (String) op[3]); break;
                case 3: remove(f); break;
                // Any command but 1 and 3 lands here and only 4 hides, so any other androidx
                // command number would show the fragment.
                default: setHidden(f, (int) op[0] == 4);
            }
        }
    }

    void add(BaseFragment f, int containerId, String tag) {
        f.mHost = host;
        f.mTag = tag;
        added.add(f);
        f.v(null);
        ViewGroup container = host.findViewById(containerId);
        f.mView = f.w(LayoutInflater.from(host), container);
        if (f.mView != null) {
            container.addView(f.mView);
            f.F(f.mView, null);
        }
        if (host.resumed) resume(f, true);
    }

    void remove(BaseFragment f) {
        resume(f, false);
        f.mDestroyed = true;
        f.x();
        if (f.mView != null && f.mView.getParent() != null) ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        added.remove(f);
        f.mHost = null;
    }

    void setHidden(BaseFragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Hiding also pauses a resumed fragment and showing resumes it; in androidx, hide and show
        // leave the lifecycle state alone.
        if (host.resumed) resume(f, !hidden);
    }

    void resume(BaseFragment f, boolean resume) {
        if (f.mResumed == resume) return;
        f.mResumed = resume;
        if (resume) f.B(); else f.A();
    }

    /** host resumed / paused: visible fragments follow */
    public void dispatchResume(boolean resume) {
        for (BaseFragment f : new ArrayList<>(added)) if (!f.mHidden || !resume) resume(f, resume);
    }

    public void dispatchDestroy() {
        for (BaseFragment f : new ArrayList<>(added)) remove(f);
    }
}
