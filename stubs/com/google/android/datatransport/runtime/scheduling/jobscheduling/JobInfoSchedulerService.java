// Stand-in for com.google.android.datatransport JobInfoSchedulerService: called members only; no job reaches it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    public static int h;

    /**
     * Does nothing here; on a JobService this call tells the scheduler that the job is done.
     */
    public void jobFinished(JobParameters params, boolean reschedule) {
    }
}
