/*
 * Must be registered through Application.registerActivityLifecycleCallbacks to count anything.
 * Only the start and stop callbacks are used; the others do nothing. All of them arrive on the
 * main thread, so the unsynchronised ++ and -- don't race.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welsaTor.utils.FirstApplication;

// Keeps FirstApplication.startedActivityCount = number of started (visible) activities.
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final FirstApplication application;

    public ActivityLifecycleTracker(FirstApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: with A visible the count is 1; opening B starts B first (2) and then stops A
        // (1).
        application.startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // If the tracker is registered after an activity has already started, that activity's stop
        // can push the count below zero.
        application.startedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
