// Stand-in for Google Play Billing's Purchase (billing service): the SKUs bought and the purchase token.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> skus;
    private final String purchaseToken;

    public Purchase(List<String> skus, String purchaseToken) {
        this.skus = new ArrayList<>(skus);
        this.purchaseToken = purchaseToken;
    }

    public List<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
