// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks (the code's app.dispatch.RecreateCallbacks): called members only; no job reaches it.
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Every callback here does nothing, while androidx's version records the tracked activity's
     * lifecycle to time its relaunch.
     */
    public RecreateCallbacks(Activity activity) {
    }

    public void onActivityCreated(Activity a, Bundle b) {
    }

    public void onActivityStarted(Activity a) {
    }

    public void onActivityResumed(Activity a) {
    }

    public void onActivityPaused(Activity a) {
    }

    public void onActivityStopped(Activity a) {
    }

    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    public void onActivityDestroyed(Activity a) {
    }
}
