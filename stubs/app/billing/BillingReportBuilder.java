// Stand-in (stubs/): datatransport EventInternal.Builder, used by LocalDataStore kind 5 (a library internal).
package app.billing;

import java.util.Map;

public class BillingReportBuilder {
    public Map metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public BillingMeta payload;
    public Integer code;

    public BillingReport build() {
        return new BillingReport(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
