// Stand-in for a WorkManager (work-runtime) internal, used only by the merged dispatchers (workimpl.WorkManagerImpl).
// Only the members those calls name; the library itself is not on the class path here.
package workimpl;

public class WorkManagerImpl {
    public Db workDatabase;
    public static WorkManagerImpl getInstance(android.content.Context context) { return null; }

    public static class Db {
        public Dao workSpecDao() { return null; }
    }

    public static class Dao {
        public app.store.WorkSpec getWorkSpec(String id) { return null; }
    }
}
