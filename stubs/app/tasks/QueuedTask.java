// Stand-in for the unidentified library queue dispatcher task, used only by the merged dispatchers (app.tasks.QueuedTask).
// Only the members those calls name; the library itself is not on the class path here.
package app.tasks;

public class QueuedTask implements Runnable {
    public QueuedTask(app.dispatch2.Dispatcher dispatcher, int kind) { }
    public void run() { }
}
