// Stand-in for the datatransport DefaultScheduler internals (invented name), used only by the merged dispatchers (scheduling.UploadContinuation).
// Only the members those calls name; the library itself is not on the class path here.
package scheduling;

public class UploadContinuation {
    public UploadContinuation(CacheLoader loader, transport.EventHolder holder, Object event, int kind) { }
}
