// Stand-in (stubs/): datatransport EncodedPayload, used by LocalDataStore kind 5 (a library internal).
package app.billing;

import app.billing.event.PriorityResolver;

public class BillingMeta {
    public final PriorityResolver encoding;
    public final byte[] bytes;

    public BillingMeta(PriorityResolver encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
