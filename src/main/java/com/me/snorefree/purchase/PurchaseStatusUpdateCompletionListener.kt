/*
 * No-op default implementation that subclasses override to react to completion.
 */
package com.me.snorefree.purchase

open class PurchaseStatusUpdateCompletionListener : IPurchaseStatusUpdateCompletionListener {
    override fun onFinishedPurchaseStatusUpdate() {

    }

}
