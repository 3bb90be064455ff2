// Stand-in for the WorkManager serial executor (invented name), used only by the merged dispatchers (base.SerialExecutor).
// Only the members those calls name; the library itself is not on the class path here.
package base;

public class SerialExecutor {
    public void scheduleNext() { }
}
