// Stand-in (stubs/): datatransport JobInfoScheduler, built by LocalDataStore.get() (a library internal).
package app.dispatch2;

import android.content.Context;

import app.dispatch.SchedulerConfig;
import app.events.EventStore;

/**
 * Holds its arguments only; JobInfoScheduler also schedules uploads.
 */
public class ConfigSource {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public ConfigSource(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
