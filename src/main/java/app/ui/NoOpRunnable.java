/*
 * SERVES AS THE DO-NOTHING CALLBACK THAT THIS PACKAGE PASSES, WITH CODE 0, TO ITS MESSAGE DIALOGS.
 * CODES 0 AND 1 RUN NO CODE AT ALL.
 */
package app.ui;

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
            }
            default -> {
                int resId = AlarmManagerSchedulerBroadcastReceiver.a;
            }
        }
    }

}
