// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.database.EventStore).
// Only the members those calls name; the library itself is not on the class path here.
package app.database;

public class EventStore {
    public Clock clock;
    public Config config;
    public android.database.sqlite.SQLiteDatabase getDatabase() { return null; }
    public static Object readCursor(android.database.Cursor cursor, app.callbacks.RowHandler handler) { return null; }
    public void recordDropped(long count, app.metrics.DropReason reason, String transportName) { }
    public Iterable query(app.tasks.StoreFunction function) { return java.util.Collections.emptyList(); }

    public interface Clock {
        long getTime();
    }

    public static class Config {
        public long retentionMillis;
    }
}
