// Stand-in for a WorkManager (work-runtime) internal, used only by the merged dispatchers (constraints.WorkConstraintsTracker).
// Only the members those calls name; the library itself is not on the class path here.
package constraints;

public class WorkConstraintsTracker {
    public WorkConstraintsTracker(android.content.Context context, Object taskExecutor, Object callback) { }
    public void replace(java.util.List<?> specs) { }
    public boolean areAllConstraintsMet(String id) { return false; }
}
