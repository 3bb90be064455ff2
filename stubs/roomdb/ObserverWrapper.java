// Stand-in for the androidx.room InvalidationTracker internals (invented name), used only by the merged dispatchers (roomdb.ObserverWrapper).
// Only the members those calls name; the library itself is not on the class path here.
package roomdb;

public class ObserverWrapper {
}
