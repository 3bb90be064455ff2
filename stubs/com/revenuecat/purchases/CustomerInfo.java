// Stand-in for RevenueCat's com.revenuecat.purchases.CustomerInfo (what the customer owns).
package com.revenuecat.purchases;

import android.net.Uri;

public final class CustomerInfo {
    private final EntitlementInfos entitlements;
    private final Uri managementURL;

    public CustomerInfo(EntitlementInfos entitlements, Uri managementURL) {
        this.entitlements = entitlements;
        this.managementURL = managementURL;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    /** The store page where a subscription is managed; null when the customer has none. */
    public Uri getManagementURL() {
        return managementURL;
    }
}
