// Stand-in for the direct executor of androidx.profileinstaller (invented name), used only by the merged dispatchers (runner.TaskRunner).
// Only the members those calls name; the library itself is not on the class path here.
package runner;

public class TaskRunner implements java.util.concurrent.Executor {
    public TaskRunner(int kind) { }
    public void execute(Runnable command) { command.run(); }
}
