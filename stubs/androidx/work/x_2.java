// Stand-in (stubs/) under the used name for WorkManager's WorkInfo.State, used by LocalDataStore kind 11.
package androidx.work;

public enum x_2 {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
