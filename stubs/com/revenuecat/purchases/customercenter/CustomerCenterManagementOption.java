// Stand-in for RevenueCat (billing service, not available here):
// com.revenuecat.purchases.customercenter.CustomerCenterManagementOption, an option the customer picked
// in the customer center.
package com.revenuecat.purchases.customercenter;

public abstract class CustomerCenterManagementOption {
}
