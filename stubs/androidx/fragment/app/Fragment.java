// Stand-in for androidx.fragment.app.Fragment (alias of fragment.BaseFragment in the fragment chain).
package androidx.fragment.app;

public class Fragment extends fragment.BaseFragment {
}
