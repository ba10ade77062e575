package com.revenuecat.purchases;

import java.util.Date;

/**
 * Test code alone makes the billing stand-in answer paid: the current app user owns sku, so "pro"
 * is active; purchasePackage then succeeds and restorePurchases returns the purchase, also after a
 * later configure for that user.
 */
public final class PaidStore {

    private PaidStore() {
    }

    public static void grantProForTests(String sku) {
        Purchases purchases = Purchases.getSharedInstance();
        purchases.ownedBy(purchases.appUserId).put(sku, new Date());
    }
}
