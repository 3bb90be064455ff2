// Stand-in for a RevenueCat SDK internal class (invented name), used only by the merged dispatchers (billing.BillingOutcome).
// Only the members those calls name; the library itself is not on the class path here.
package billing;

public class BillingOutcome {
}
