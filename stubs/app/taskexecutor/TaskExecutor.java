// Stand-in (stubs/): WorkManager's TaskExecutor interface that LocalDataStore kind 1 implements.
package app.taskexecutor;

public interface TaskExecutor {
    void executeOnBackgroundThread(Runnable runnable);
}
