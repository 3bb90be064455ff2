// Stand-in for RevenueCat's com.revenuecat.purchases.PackageType.
package com.revenuecat.purchases;

public enum PackageType {
    MONTHLY,
    ANNUAL
}
