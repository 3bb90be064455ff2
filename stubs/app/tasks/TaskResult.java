// Stand-in (stubs/): datatransport's TransportImpl no-op schedule callback, used by LocalDataStore.send
// (kind 5, a library internal); the same role as the dispatchers' ScheduleCallback.
package app.tasks;

public class TaskResult implements ScheduleCallback {
    public final int kind;

    public TaskResult(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
    }
}
