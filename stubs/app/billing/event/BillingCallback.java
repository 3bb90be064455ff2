// Stand-in (stubs/): datatransport Event (priority and payload), used by LocalDataStore kind 5 (a library internal).
package app.billing.event;

public class BillingCallback {
    public Priority priority;
    public Payload payload;

    public interface Payload {
        byte[] zzh();
    }
}
