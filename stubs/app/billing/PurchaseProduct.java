// Stand-in for a RevenueCat SDK internal class (invented name), used only by the merged dispatchers (app.billing.PurchaseProduct).
// Only the members those calls name; the library itself is not on the class path here.
package app.billing;

public class PurchaseProduct {
}
