// Stand-in for RevenueCat's PackageType (billing service): the package durations the app tells apart.
package com.revenuecat.purchases;

public enum PackageType {
    WEEKLY, MONTHLY, TWO_MONTH, THREE_MONTH, SIX_MONTH, ANNUAL, LIFETIME
}
