// Stand-in for the datatransport SynchronizationGuard (invented name), used only by the merged dispatchers (app.logstore.LoggerImpl).
// Only the members those calls name; the library itself is not on the class path here.
package app.logstore;

public class LoggerImpl {
    public Object schedule(app.sync.Operation operation) { return null; }
}
