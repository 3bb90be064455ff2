// Stand-in for the Play Billing library result constants (invented name), used only by the merged dispatchers (billing.BillingResults).
// Only the members those calls name; the library itself is not on the class path here.
package billing;

public class BillingResults {
    public static final Object SERVICE_TIMEOUT = new Object();
}
