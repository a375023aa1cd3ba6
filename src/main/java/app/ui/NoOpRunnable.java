package app.ui;

import com.welsaTor.AuthRedirectActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class NoOpRunnable implements Runnable {

    public final int caseIndex;

    public NoOpRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0 -> {
                // DO NOTHING
            }
            case 1 -> {
                int resId = AuthRedirectActivity.DEFAULT_CODE;
            }
            default -> {
                int resId = AlarmManagerSchedulerBroadcastReceiver.a;
            }
        }
    }

}
