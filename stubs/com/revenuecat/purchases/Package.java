// Stand-in for RevenueCat's com.revenuecat.purchases.Package (one plan of an offering).
package com.revenuecat.purchases;

public final class Package {
    private final String identifier;
    private final PackageType packageType;
    /**
     * A bare product id string, where RevenueCat's Package carries a StoreProduct.
     */
    private final String productId;

    public Package(String identifier, PackageType packageType, String productId) {
        this.identifier = identifier;
        this.packageType = packageType;
        this.productId = productId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public String getProductId() {
        return productId;
    }
}
