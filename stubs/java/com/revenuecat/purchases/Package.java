// Stand-in for RevenueCat's Package (billing service): a package's type and its store product, as offerings.json gives them.
package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

public class Package {
    private PackageType packageType;
    private SkuDetails product;

    public PackageType getPackageType() {
        return packageType;
    }

    public SkuDetails getProduct() {
        return product;
    }
}
