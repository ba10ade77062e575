/*
 * Callback contract that fires when a purchase status update has finished.
 */
package com.me.snorefree.purchase

interface IPurchaseStatusUpdateCompletionListener {
    fun onFinishedPurchaseStatusUpdate()
}
