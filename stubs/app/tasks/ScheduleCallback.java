// Stand-in for the datatransport TransportScheduleCallback (invented name), used only by the merged dispatchers (app.tasks.ScheduleCallback).
// Only the members those calls name; the library itself is not on the class path here.
package app.tasks;

public interface ScheduleCallback {
    /** null once the event is scheduled, else the error. */
    void onSchedule(Exception error);
}
