// Stand-in (stubs/): datatransport EventInternal, used by LocalDataStore kind 5 (a library internal); the same role as the dispatchers' transport.EventData.
package app.billing;

import java.util.Map;

public class BillingReport extends transport.EventData {
    public final String transportName;
    public final Integer code;
    public final BillingMeta payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public BillingReport(String transportName, Integer code, BillingMeta payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
