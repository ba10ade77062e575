// Stand-in for RevenueCat's EntitlementInfo (billing service): whether one entitlement is active and when it ends.
package com.revenuecat.purchases;

import java.util.Date;

public class EntitlementInfo {
    private final boolean isActive;
    private final Date expirationDate;

    EntitlementInfo(boolean isActive, Date expirationDate) {
        this.isActive = isActive;
        this.expirationDate = expirationDate;
    }

    public boolean isActive() {
        return isActive;
    }

    /** Null for an entitlement that never ends. */
    public Date getExpirationDate() {
        return expirationDate;
    }
}
