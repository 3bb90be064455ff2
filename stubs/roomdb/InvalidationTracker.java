// Stand-in for the androidx.room InvalidationTracker internals (invented name), used only by the merged dispatchers (roomdb.InvalidationTracker).
// Only the members those calls name; the library itself is not on the class path here.
package roomdb;

public class InvalidationTracker {
    public Database database;
    public java.util.concurrent.atomic.AtomicBoolean pendingRefresh = new java.util.concurrent.atomic.AtomicBoolean();
    public final java.util.ArrayList<Object> observerMap = new java.util.ArrayList<>();
    public android.database.sqlite.SQLiteStatement cleanupStatement;
    public boolean ensureInitialization() { return false; }

    public static class Database {
        public final java.util.concurrent.locks.ReentrantReadWriteLock closeLock = new java.util.concurrent.locks.ReentrantReadWriteLock();
        public OpenHelper openHelper;
        public boolean writeAheadLoggingEnabled;
        public android.database.Cursor query(query.RawQuery query) { return null; }
    }

    public static class OpenHelper {
        public Writable getWritableDatabase() { return null; }
    }

    public static class Writable {
        public Object sqLiteDatabase;
        public void beginTransaction() { }
        public void setTransactionSuccessful() { }
        public void endTransaction() { }
    }
}
