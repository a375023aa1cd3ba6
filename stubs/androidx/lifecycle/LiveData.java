// Stand-in for androidx.lifecycle.LiveData (top of the LiveData alias chain; B_2 = MutableLiveData is its alias): observers are
// called on the main thread with each new value, and once with the current value after they subscribe; an observer whose
// owner fragment is destroyed is dropped. d = observe, g = postValue.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LiveData {
    static final Handler main = new Handler(Looper.getMainLooper());
    final ArrayList<Object[]> observers = new ArrayList<>();
    Object value;
    boolean hasValue;

    public void observe(Object owner, C_2 observer) {
        Object[] entry = {owner, observer};
        observers.add(entry);
        main.post(() -> { if (hasValue) dispatch(entry); });
    }

    public void d(Object owner, C_2 observer) { observe(owner, observer); }

    public void setValue(Object newValue) {
        value = newValue;
        hasValue = true;
        for (Object[] entry : new ArrayList<>(observers)) dispatch(entry);
    }

    public void g(Object newValue) { main.post(() -> setValue(newValue)); }

    void dispatch(Object[] entry) {
        // Only fragment.BaseFragment owners are dropped on destroy, and values reach owners that
        // are not started; androidx checks every owner's lifecycle.
        if (entry[0] instanceof fragment.BaseFragment && ((fragment.BaseFragment) entry[0]).mDestroyed) observers.remove(entry);
        else if (observers.contains(entry)) ((C_2) entry[1]).u(value);
    }
}
