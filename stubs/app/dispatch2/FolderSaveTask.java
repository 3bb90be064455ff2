// Stand-in for the datatransport Uploader (invented name), used only by the merged dispatchers (app.dispatch2.FolderSaveTask).
// Only the members those calls name; the library itself is not on the class path here.
package app.dispatch2;

public class FolderSaveTask {
    public Object logger;
    public Object stats;
    public android.content.Context ctx;
    public Config config;
    public void performSave(app.requests.SaveRequest request, int attempt) { }

    public static class Config {
        public void save(app.requests.SaveRequest request, int attempt, boolean force) { }
    }
}
