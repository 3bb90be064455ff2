// Stand-in for a WorkManager (work-runtime) internal: the fields of ConstraintTrackingWorker (the served class keeps them private), used only by the merged dispatchers (workimpl.ConstraintTrackingWorker).
// Only the members those calls name; the library itself is not on the class path here.
package workimpl;

public class ConstraintTrackingWorker {
    public static Object f;
    public Data inputData;
    public Future d;
    public androidx.work.ListenableWorker e;
    public Factory workerFactory;
    public Object a;
    public final Object b = new Object();
    public boolean c;
    public android.content.Context applicationContext;
    public java.util.UUID id;
    public Object taskExecutor;
    public java.util.concurrent.Executor backgroundExecutor;

    public static class Data {
        public String b(String key) { return null; }
    }

    public static class Future {
        public void i(Object result) { }
    }

    public static class Factory {
        public androidx.work.ListenableWorker a(android.content.Context context, String className, Object parameters) { return null; }
    }
}
