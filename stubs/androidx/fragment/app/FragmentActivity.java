// Stand-in for androidx.fragment.app.FragmentActivity (alias of t0.v_2 in the activity chain).
package androidx.fragment.app;

public class FragmentActivity extends t0.v_2 {
}
