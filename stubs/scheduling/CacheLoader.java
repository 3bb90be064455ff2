// Stand-in for the datatransport DefaultScheduler internals (invented name), used only by the merged dispatchers (scheduling.CacheLoader).
// Only the members those calls name; the library itself is not on the class path here.
package scheduling;

public class CacheLoader {
    public static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("DefaultScheduler");
    public Registry backendRegistry;
    public Object store;

    public static class Registry {
        public Object get(String name) { return null; }
    }
}
