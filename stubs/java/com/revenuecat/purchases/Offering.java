// Stand-in for RevenueCat's Offering (billing service): one offering's packages, as offerings.json lists them.
package com.revenuecat.purchases;

import java.util.List;

public class Offering {
    private List<Package> availablePackages;

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
