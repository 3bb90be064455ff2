// Stand-in for the Google datatransport runtime job service, used only by the merged dispatchers (com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class JobInfoSchedulerService extends android.app.job.JobService {
}
