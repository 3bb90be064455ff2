// Stand-in for RevenueCat's com.revenuecat.purchases.PurchasesErrorCode (the codes the stand-in gives).
package com.revenuecat.purchases;

public enum PurchasesErrorCode {
    PurchaseCancelledError,
    PurchaseNotAllowedError,
    StoreProblemError,
    NetworkError
}
