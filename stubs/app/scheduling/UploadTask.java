// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.scheduling.UploadTask).
// Only the members those calls name; the library itself is not on the class path here.
package app.scheduling;

public class UploadTask {
    public Object eventStore;
}
