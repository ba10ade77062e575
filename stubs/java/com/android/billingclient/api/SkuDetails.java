// Stand-in for Google Play Billing's SkuDetails (billing service): a store product as stubs/data/offerings.json describes it.
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String title;
    private String description;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;
    /** ISO 8601, e.g. P1M; empty for a product that never ends. */
    private String subscriptionPeriod = "";
    /** Empty when there is no introductory price. */
    private String introductoryPrice = "";
    private long introductoryPriceAmountMicros;

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }
}
