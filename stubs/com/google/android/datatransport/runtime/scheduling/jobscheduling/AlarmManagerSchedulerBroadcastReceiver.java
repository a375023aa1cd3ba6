// Stand-in for com.google.android.datatransport AlarmManagerSchedulerBroadcastReceiver (an R8 class-init leftover read by NoOpRunnable): called members only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
