package com.revenuecat.purchases.customercenter

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

/**
 * Class that defines what actions your app can react to in the CustomerCenter.
 */
public interface CustomerCenterListener {
    /**
     * Called when the customer selects a management option.
     */
    public fun onManagementOptionSelected(action: CustomerCenterManagementOption) {}

    /**
     * Called when the Customer Center is about to display manage subscription page.
     */
    public fun onShowingManageSubscriptions() {}

    /**
     * Called after the user submits a feedback survey selection.
     */
    public fun onFeedbackSurveyCompleted(feedbackSurveyOptionId: String) {}

    /**
     * Called when a user initiates a restore operation.
     */
    public fun onRestoreStarted() {}

    /**
     * Called when a restore operation completes.
     *
     * @param customerInfo The [CustomerInfo] object representing the purchases and entitlements related to the user.
     */
    public fun onRestoreCompleted(customerInfo: CustomerInfo) {}

    /**
     * Called when a restore operation fails.
     *
     * @param error The [PurchasesError] associated with the failure.
     */
    public fun onRestoreFailed(error: PurchasesError) {}
}
