// Stand-in for androidx.fragment.app.BackStackRecord / FragmentTransaction (the code's t0.a_2; fragment.ScreenTransaction is its alias).
// Ops use the androidx command numbers: 1 add, 3 remove, 4 hide, 5 show.
package t0;

import java.util.ArrayList;

public class a_2 {
    public final I_2 manager;
    public boolean addToBackStack;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(I_2 manager) { this.manager = manager; }

    /** add(containerId, fragment, tag) with op command (1 = add) */
    public void e(int containerId, fragment.BaseFragment fragment, String tag, int command) { ops.add(new Object[]{command, fragment, containerId, tag}); }

    public void add(int containerId, fragment.BaseFragment fragment, String tag, int command) { e(containerId, fragment, tag, command); }

    /** hide */
    public void g(fragment.BaseFragment fragment) { ops.add(new Object[]{4, fragment}); }

    public void hide(fragment.BaseFragment fragment) { g(fragment); }

    /** show */
    public void i(fragment.BaseFragment fragment) { ops.add(new Object[]{5, fragment}); }

    public void show(fragment.BaseFragment fragment) { i(fragment); }

    public void remove(fragment.BaseFragment fragment) { ops.add(new Object[]{3, fragment}); }

    /** commit(allowStateLoss) */
    public int d(boolean allowStateLoss) {
        manager.commit(this);
        // Always 0, unlike androidx (back stack id or -1); addToBackStack is ignored, and a
        // repeated commit queues again where androidx throws.
        return 0;
    }

    public int commit(boolean allowStateLoss) { return d(allowStateLoss); }
}
