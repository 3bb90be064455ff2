// Stand-in for a WorkManager (work-runtime) internal (result listener), used only by the merged dispatchers (tasks.CallbackTask).
// Only the members those calls name; the library itself is not on the class path here.
package tasks;

public class CallbackTask implements Runnable {
    public CallbackTask(int kind, Object worker, Object future, boolean flag) { }
    public void run() { }
}
