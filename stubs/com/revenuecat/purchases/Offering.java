// Stand-in for RevenueCat's com.revenuecat.purchases.Offering (a set of packages on sale).
package com.revenuecat.purchases;

import java.util.List;

public final class Offering {
    private final String identifier;
    private final List<Package> availablePackages;

    public Offering(String identifier, List<Package> availablePackages) {
        this.identifier = identifier;
        this.availablePackages = availablePackages;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    private Package byType(PackageType type) {
        for (Package p : availablePackages) {
            if (p.getPackageType() == type) {
                return p;
            }
        }
        return null;
    }

    /**
     * Only monthly and annual exist here; RevenueCat's Offering also has weekly, lifetime and
     * more.
     */
    public Package getMonthly() {
        return byType(PackageType.MONTHLY);
    }

    public Package getAnnual() {
        return byType(PackageType.ANNUAL);
    }
}
