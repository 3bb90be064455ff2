// Stand-in for an OkHttp internal (invented name), used only by the merged dispatchers (concurrent.TaskRunner).
// Only the members those calls name; the library itself is not on the class path here.
package concurrent;

public class TaskRunner {
    public static java.util.logging.Logger logger = java.util.logging.Logger.getLogger("TaskRunner");
    public Backend backend;
    public Task awaitTaskToRun() { return null; }
    public static void runTask(TaskRunner runner, Task task) { }

    public static class Task {
        public Queue queue;
    }

    public static class Queue {
        public TaskRunner taskRunner;
    }

    public static class Backend {
        public Object executor;
    }
}
