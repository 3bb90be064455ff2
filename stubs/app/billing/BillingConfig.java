// Stand-in (stubs/): datatransport TransportRuntime (clocks and scheduler), used by LocalDataStore kinds 5 and 6 (a library internal).
package app.billing;

import app.cache.CacheConfig;
import app.dispatch.DispatchConfig;
import app.dispatch.DispatchSource;
import app.wrapper.ValueHolder;

public class BillingConfig {
    public final ValueHolder eventClock;
    public final ValueHolder uptimeClock;
    public final Object scheduler;
    public final DispatchSource uploader;
    public final DispatchConfig initializer;

    /**
     * Only stores the arguments, whereas the library constructor also has the initializer schedule
     * pending contexts.
     */
    public BillingConfig(ValueHolder eventClock, ValueHolder uptimeClock, CacheConfig scheduler, DispatchSource uploader, DispatchConfig initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
