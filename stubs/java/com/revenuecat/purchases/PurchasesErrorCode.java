// Stand-in for RevenueCat's PurchasesErrorCode (billing service): the failures the Purchases stand-in reports.
package com.revenuecat.purchases;

public enum PurchasesErrorCode {
    /** The offerings data could not be read. */
    ConfigurationError,
    /** No store takes payment here. */
    PurchaseNotAllowedError
}
