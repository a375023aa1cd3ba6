// Stand-in for androidx.fragment.app.Fragment under the name fragment.BaseFragment (top of the fragment alias chain; t0.s_2 is the bottom). The manager (t0.I_2) calls the
// obfuscated lifecycle methods v/w/F/B/A/x; their default bodies forward to the readable names (onCreate, onCreateView, ...).
package fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment {
    /** mArguments, read as m (obfuscated fragments) or arguments (readable ones) */
    public Bundle m, arguments;
    /** mCalled */
    public boolean J, called;
    public h.k_2 mHost;
    public String mTag;
    public View mView;
    public boolean mHidden, mResumed, mDestroyed;

    /**
     * Accepted at any time here; the library refuses new arguments once the fragment is added and
     * its state is saved.
     */
    public void N(Bundle args) { m = arguments = args; }

    public void setArguments(Bundle args) { N(args); }

    public Bundle getArguments() { return m; }

    /** isAdded */
    public boolean p() { return mHost != null; }

    public boolean isAdded() { return p(); }

    /** getActivity */
    public appcompat.DashboardHolder h() { return (appcompat.DashboardHolder) mHost; }

    public appcompat.DashboardHolder getActivity() { return h(); }

    public appcompat.DashboardHolder getHostActivity() { return h(); }

    /** requireActivity */
    public appcompat.DashboardHolder J() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return h();
    }

    public appcompat.DashboardHolder requireActivity() { return J(); }

    /** getContext */
    public android.content.Context j() { return mHost; }

    public appcompat.DashboardHolder getContext() { return h(); }

    /** requireContext */
    public android.content.Context K() { return J(); }

    public android.content.Context requireContext() { return J(); }

    /** getViewLifecycleOwner: the fragment itself is the owner LiveData watches */
    public BaseFragment m() { return this; }

    /**
     * The library instead returns a separate owner tied to the fragment's view, and throws when
     * there is no view.
     */
    public BaseFragment getViewLifecycleOwner() { return this; }

    /** registerForActivityResult, callback first */
    public result.ResultLauncher I(e.b_2 callback, f.d_2 contract) { return new result.ResultLauncher(this, contract, callback); }

    public result.ResultLauncher registerLauncher(e.b_2 callback, f.d_2 contract) { return I(callback, contract); }

    public result.ResultLauncher registerForActivityResult(f.d_2 contract, e.b_2 callback) { return I(callback, contract); }

    /** startActivityForResult with the argument order the code uses; the result comes back to t(...) */
    public void startActivityForResult(int requestCode, Intent intent) {
        J().pendingResults.put(requestCode, this);
        mHost.startActivityForResult(intent, requestCode);
    }

    /** onCreate */
    public void v(Bundle savedInstanceState) { onCreate(savedInstanceState); }

    public void onCreate(Bundle savedInstanceState) { called = true; }

    /** onCreateView */
    public View w(LayoutInflater inflater, ViewGroup container) { return onCreateView(inflater, container); }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) { return onCreateView(inflater, container, null); }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    /** onViewCreated */
    public void F(View view, Bundle savedInstanceState) { onViewCreated(view, savedInstanceState); }

    public void onViewCreated(View view, Bundle savedInstanceState) { }

    /** onResume */
    public void B() { onResume(); }

    public void onResume() { called = true; }

    /** onPause */
    public void A() { onPause(); }

    public void onPause() { called = true; }

    /** onDestroy */
    public void x() { onDestroy(); }

    public void onDestroy() { called = true; }

    /** onSaveInstanceState (nothing saves fragment state here) */
    public void C(Bundle outState) { onSaveInstanceState(outState); }

    public void onSaveInstanceState(Bundle outState) { }

    /** onActivityResult */
    public void t(int requestCode, int resultCode, Intent data) { }

    public void onConfigurationChanged(Configuration newConfig) { called = true; }
}
