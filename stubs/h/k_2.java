// Stand-in for androidx.appcompat.app.AppCompatActivity (the code's h.k_2; top of the activity alias chain): fragment manager, back dispatcher, activity results and support action bar on android.app.Activity.
package h;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.OnBackPressedDispatcher;

public class k_2 extends android.app.Activity {
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    public final fragment.ScreenManager fragments = new fragment.ScreenManager(this);
    /** request code -> e.e_2 launcher or fragment waiting waiting for a result */
    public final SparseArray<Object> pendingResults = new SparseArray<>();
    public boolean started, resumed;
    public app.support.SupportActionBar actionBar;

    public fragment.ScreenManager getSupportFragmentManager() { return fragments; }

    public OnBackPressedDispatcher k() { return backDispatcher; }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() { return backDispatcher; }

    public OnBackPressedDispatcher getBackDispatcher() { return backDispatcher; }

    @Override
    public void onBackPressed() { backDispatcher.b(); }

    /** registerForActivityResult, callback first as the code calls it */
    public result.ResultLauncher m(e.b_2 callback, f.d_2 contract) { return new result.ResultLauncher(this, contract, callback); }

    public result.ResultLauncher registerForActivityResult(e.b_2 callback, f.d_2 contract) { return m(callback, contract); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object target = pendingResults.get(requestCode);
        pendingResults.remove(requestCode);
        if (target instanceof e.e_2) ((e.e_2) target).deliver(resultCode, data);
        else if (target instanceof fragment.BaseFragment) ((fragment.BaseFragment) target).t(requestCode, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant is read, and it becomes RESULT_OK or RESULT_CANCELED with null
        // data, unlike the library, which passes every permission and its grant result to the
        // registered callback.
        onActivityResult(requestCode, grantResults.length > 0 && grantResults[0] == 0 ? RESULT_OK : RESULT_CANCELED, null);
    }

    public app.support.SupportActionBar getSupportActionBar() {
        if (actionBar == null && getActionBar() != null) actionBar = new app.support.SupportActionBar(getActionBar());
        return actionBar;
    }

    public app.support.SupportActionBar q() { return getSupportActionBar(); }

    public app.support.SupportActionBar getTitleBar() { return getSupportActionBar(); }

    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        fragments.execPendingActions();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumed = true;
        fragments.dispatchResume(true);
    }

    @Override
    protected void onPause() {
        resumed = false;
        fragments.dispatchResume(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Fragments are not moved to the stopped state here, unlike FragmentActivity, which does
        // that on stop.
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }
}
