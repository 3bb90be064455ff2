// Stand-in for the datatransport SynchronizationGuard (invented name), used only by the merged dispatchers (storage.EventStore).
// Only the members those calls name; the library itself is not on the class path here.
package storage;

public class EventStore {
    public Object runLocked(Object section) { return null; }
}
