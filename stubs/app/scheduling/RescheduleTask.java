// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.scheduling.RescheduleTask).
// Only the members those calls name; the library itself is not on the class path here.
package app.scheduling;

public class RescheduleTask {
    public Object eventStore;
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(app.events.EventContext context, int attempt, boolean force);
    }
}
