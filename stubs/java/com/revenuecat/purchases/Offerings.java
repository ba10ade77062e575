// Stand-in for RevenueCat's Offerings (billing service): the offerings read from stubs/data/offerings.json, by identifier.
package com.revenuecat.purchases;

import java.util.Map;

public class Offerings {
    private final Offering current;
    final Map<String, Offering> all;

    Offerings(Offering current, Map<String, Offering> all) {
        this.current = current;
        this.all = all;
    }

    /** Null when the file names no current offering. */
    public Offering getCurrent() {
        return current;
    }

    /** Null for an identifier (a promo code) that has no offering. */
    public Offering get(String identifier) {
        return all.get(identifier);
    }
}
