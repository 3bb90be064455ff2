// Stand-in for the datatransport SynchronizationGuard.CriticalSection interface (invented name), used only by the merged dispatchers (app.sync.Operation).
// Only the members those calls name; the library itself is not on the class path here.
package app.sync;

public interface Operation {
    Object execute();
}
