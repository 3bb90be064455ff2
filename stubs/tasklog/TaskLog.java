// Stand-in for an OkHttp internal (invented name), used only by the merged dispatchers (tasklog.TaskLog).
// Only the members those calls name; the library itself is not on the class path here.
package tasklog;

public class TaskLog {
    public static void log(Object task, Object queue, String message) { }
    public static String formatDuration(long nanos) { return nanos / 1000000L + " ms"; }
}
