// Stand-in for the datatransport Dagger instance provider (invented name), used only by the merged dispatchers (app.cache.CacheProvider).
// Only the members those calls name; the library itself is not on the class path here.
package app.cache;

public interface CacheProvider {
    Object get();
    void onDestroy();
}
