// Stand-in (stubs/) for WorkManager's WorkSpec model, a library internal folded into LocalDataStore
// kind 11 (WorkRequest.Builder) and by the scheduler of app/work. Only the members they use.
package app.store;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;

public class WorkSpec {
    public String id;
    public String workerClassName;
    public androidx.work.x_2 state = androidx.work.x_2.ENQUEUED;
    public String inputMergerClassName;
    public androidx.work.h_2 input = androidx.work.h_2.b;
    public androidx.work.h_2 output = androidx.work.h_2.b;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public androidx.work.d_2 constraints = androidx.work.d_2.i;
    public int runAttemptCount;
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
    public long backoffDelayDuration = 30000L;
    public long periodStartTime;
    public long minimumRetentionDuration;
    public long scheduleRequestedAt = -1L;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;

    public WorkSpec() {
    }

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /** True when any constraint differs from "none". */
    public boolean hasConstraints() {
        return constraints != androidx.work.d_2.i;
    }

    /**
     * When the work may run next: after a failed attempt the backoff delay (linear or doubling,
     * at most five hours) from the period start; for periodic work one interval after the period
     * start (the first run at once); otherwise the initial delay from the period start (or now).
     */
    public long calculateNextRunTime() {
        if (state == androidx.work.x_2.ENQUEUED && runAttemptCount > 0) {
            long delay = backoffPolicy == BackoffPolicy.LINEAR
                    ? backoffDelayDuration * runAttemptCount
                    : (long) (backoffDelayDuration * Math.pow(2, runAttemptCount - 1));
            return periodStartTime + Math.min(5 * 60 * 60 * 1000L, delay);
        }
        if (intervalDuration != 0L) {
            return periodStartTime == 0L ? System.currentTimeMillis() + initialDelay : periodStartTime + intervalDuration;
        }
        long start = periodStartTime == 0L ? System.currentTimeMillis() : periodStartTime;
        return start + initialDelay;
    }

    @Override
    public String toString() {
        return "{WorkSpec: " + id + "}";
    }
}
