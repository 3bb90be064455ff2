// Stand-in for the unidentified library task queue, used only by the merged dispatchers (executors.TaskQueue).
// Only the members those calls name; the library itself is not on the class path here.
package executors;

public class TaskQueue {
    public void enqueue(Runnable task) { }
}
