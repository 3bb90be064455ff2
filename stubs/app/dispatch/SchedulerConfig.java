// Stand-in (stubs/): datatransport SchedulerConfig type, used by LocalDataStore.get() (a library internal).
package app.dispatch;

public class SchedulerConfig {
}
