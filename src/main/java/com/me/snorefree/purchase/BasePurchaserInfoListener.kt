/*
 * Stores RevenueCat purchaser data locally when it arrives and brings the user's level in line
 * with the "pro" entitlement. Subclasses react by overriding the two hooks, which run after
 * storage has been updated. Errors are ignored.
 */
package com.me.snorefree.purchase

import com.me.snorefree.service.StorageService
import com.me.snorefree.service.UserService
import com.me.snorefree.util.IapUtils
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener

open class BasePurchaserInfoListener: ReceivePurchaserInfoListener, UpdatedPurchaserInfoListener {
    override fun onReceived(purchaserInfo: PurchaserInfo) {
        purchaserInfo.allPurchasedSkus.forEach {
            StorageService.addPurchasedSku(it)
        }
        // This is read before the new entitlements are saved, so it reflects the previous state.
        val hasActiveEntitlements = StorageService.getActiveEntitlements().isNotEmpty()
        StorageService.setPurchaserInfo(purchaserInfo)
        StorageService.setActiveEntitlements(purchaserInfo.entitlements.active.keys)
        if (IapUtils.isEntitlementActive(purchaserInfo, "pro")) {
            StorageService.setHasDeclinedNewPurchase(false)
            // The level is restored only when pro was not active before or the level is 0, and
            // only for logged-in users.
            if (!hasActiveEntitlements || UserService.getLevel() == 0) {
                if (UserService.isLoggedIn()) {
                    UserService.restoreOrUpdateUserLevel()
                }
            }
            onHasProEntitlement()
        } else {
            // Demotion requires a non-anonymous RevenueCat user who had declined a new purchase.
            if (!Purchases.sharedInstance.isAnonymous && StorageService.getHasDeclinedNewPurchase()) {
                UserService.demoteUserToLevel0()
            }
            onHasNoEntitlement()
        }
    }

    override fun onError(error: PurchasesError) = Unit

    open fun onHasProEntitlement(){}

    open fun onHasNoEntitlement(){}

}
