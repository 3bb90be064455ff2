// Stand-in for the datatransport Uploader reschedule lambda (invented name), used only by the merged dispatchers (app.dispatch2.RetryTask).
// Only the members those calls name; the library itself is not on the class path here.
package app.dispatch2;

public class RetryTask implements app.sync.Operation {
    public RetryTask(FolderSaveTask task, app.requests.SaveRequest request, int attempt) { }
    public Object execute() { return null; }
}
