// Stand-in for RevenueCat's PurchaserInfo (billing service): what the Purchases stand-in knows of one app user, plain fields so it can be stored as JSON.
package com.revenuecat.purchases;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PurchaserInfo {
    final String appUserId;
    private final EntitlementInfos entitlements;
    private final Set<String> allPurchasedSkus;
    private final Date requestDate;
    private final Date latestExpirationDate;
    private final Date firstSeen;

    PurchaserInfo(String appUserId, EntitlementInfos entitlements, Set<String> allPurchasedSkus, Date requestDate,
                  Date latestExpirationDate, Date firstSeen) {
        this.appUserId = appUserId;
        this.entitlements = entitlements;
        this.allPurchasedSkus = new HashSet<>(allPurchasedSkus);
        this.requestDate = requestDate;
        this.latestExpirationDate = latestExpirationDate;
        this.firstSeen = firstSeen;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Set<String> getAllPurchasedSkus() {
        return allPurchasedSkus;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    /** Null when nothing was bought or a purchase never ends. */
    public Date getLatestExpirationDate() {
        return latestExpirationDate;
    }

    public Date getFirstSeen() {
        return firstSeen;
    }
}
