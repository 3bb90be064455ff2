// Stand-in for the Play Billing library service connection internals (invented name), used only by the merged dispatchers (billing.BillingServiceConnection).
// Only the members those calls name; the library itself is not on the class path here.
package billing;

public class BillingServiceConnection {
    public Client client;
    public void notifySetupFinished(Object result) { }

    public static class Client {
        public void r(int state) { }
        public void D(int a, int b, Object result) { }
    }
}
