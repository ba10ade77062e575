/*
 * Resolves a promo code by running two lookups side by side: a RevenueCat offering keyed by the
 * code, and promo info from a remote service whose header image is then preloaded with Glide. Each
 * callback updates shared flags and calls notifyIfDone. That method waits until both lookups have
 * finished and no image load is pending, then reports to the listener. It reports success only
 * when info, cached image and offering are all present, and the recorded error otherwise. handle
 * resets all of this state before starting, so the flags only ever describe the current code.
 */
package com.me.snorefree.service

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.me.snorefree.R
import com.me.snorefree.model.PromoCodeInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds state for one code at a time; if listener is null when loading ends, the result is not
 * delivered.
 */
class PromoCodeHandler(private var context: Context) {
    private var offering: Offering? = null
    private var imageCached = false
    private var loadingImage = false
    private var finishedLoadingOffering = false
    private var finishedLoadingInfo = false
    private var promoCodeInfo: PromoCodeInfo? = null
    /**
     * Only one error is kept, so a later recorded failure replaces an earlier one.
     */
    private var promoCodeError: PromoCodeError? = null
    var listener: PromoCodeListener? = null
    private var service = PromoCodeService.create()

    interface PromoCodeListener {
        fun onPromoCodeLoadingSuccess(info: PromoCodeInfo)
        fun onPromoCodeError(code: Int, message: String, error: Throwable?)
    }

    /**
     * The reset must come before both lookups start, because their callbacks read these flags to
     * decide whether loading is over.
     */
    fun handle(code: String) {
        Log.d(TAG, "Handling code: $code")
        loadingImage = false
        finishedLoadingInfo = false
        finishedLoadingOffering = false
        imageCached = false
        promoCodeInfo = null
        offering = null
        promoCodeError = null
        checkForExistingOffer(code)
        loadInfo(code)
    }

    private fun checkForExistingOffer(code: String) {
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsListener {
            override fun onReceived(offerings: Offerings) {
                offering = offerings.get(code)
                if (offering == null) {
                    Log.d(TAG, "No offering found")
                    this@PromoCodeHandler.onError(REVENUECAT_ERROR, context.getString(R.string.purchase_promocode_error_not_found), null)
                }
                Log.d(TAG, "Finished loading offering")
                // Marked finished whether or not an offering was found, so notifyIfDone can
                // proceed in both cases.
                finishedLoadingOffering = true
                notifyIfDone()
            }

            override fun onError(error: PurchasesError) {
                Log.d(TAG, "Error loading offerings: $error")
                this@PromoCodeHandler.onError(REVENUECAT_ERROR, context.getString(R.string.purchase_promocode_error_unknown), null)
                finishedLoadingOffering = true
                notifyIfDone()
            }
        })
    }

    private fun loadInfo(code: String) {
        Log.d(TAG, "Loading promo info")
        service.getPromoCodeInfo(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful && response.body() != null) {
                    Log.d(TAG, "Success loading promo info")
                    promoCodeInfo = response.body()
                    val info = promoCodeInfo!!
                    // Set before finishedLoadingInfo below, so the notifyIfDone call that follows
                    // still sees loading and waits for the image result.
                    loadingImage = true
                    loadImageIntoCache(info.localizedHeaderImageUrl!!)
                } else if (response.code() == 404) {
                    Log.d(TAG, "Promo not found")
                    onError(response.code(), context.getString(R.string.purchase_promocode_error_not_found), null)
                } else {
                    Log.d(TAG, "Error loading promo: " + response.code() + ", " + response.message())
                    onError(response.code(), context.getString(R.string.purchase_promocode_error_unknown), null)
                }
                // Reached on every HTTP outcome; the error paths leave loadingImage false, so
                // completion then depends only on the offering lookup.
                finishedLoadingInfo = true
                notifyIfDone()
            }) { e ->
                Log.d(TAG, "Error loading promo: $e")
                onError(RETROFIT_ERROR, context.getString(R.string.purchase_promocode_error_unknown), e)
                finishedLoadingInfo = true
                notifyIfDone()
            }
    }

    private fun loadImageIntoCache(url: String) {
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any, target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "Image caching failed: $e")
                    // A Glide failure carries a non-null cause and code GLIDE_ERROR, so onError
                    // does not record it. notifyIfDone then fails the success check because
                    // imageCached is false, and it reports UNKNOWN_ERROR instead.
                    imageCached = false
                    loadingImage = false
                    onError(GLIDE_ERROR, context.getString(R.string.purchase_promocode_error_unknown), e)
                    notifyIfDone()
                    // Returning true tells Glide this listener handled the result, so the
                    // submitted target is not notified.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "Image caching success")
                    imageCached = true
                    loadingImage = false
                    notifyIfDone()
                    return true
                }
            })
            .submit()
    }


    /**
     * Called from every callback and returns early while anything is pending.
     */
    private fun notifyIfDone() {
        if (isLoading()) return
        if (promoCodeError != null) {
            // With an Activity context the listener runs through runOnUiThread; otherwise it is
            // called on the current thread.
            if (context is Activity) {
                (context as Activity).runOnUiThread {
                    if (listener != null) {
                        listener!!.onPromoCodeError(promoCodeError!!.code, promoCodeError!!.message, promoCodeError!!.error)
                    }
                }
            } else {
                if (listener != null) {
                    listener!!.onPromoCodeError(promoCodeError!!.code, promoCodeError!!.message, promoCodeError!!.error)
                }
            }

        } else if (promoCodeInfo != null && imageCached && offering != null) {
            if (context is Activity) {
                (context as Activity).runOnUiThread {
                    if (listener != null) {
                        listener!!.onPromoCodeLoadingSuccess(promoCodeInfo!!)
                    }
                }
            } else {
                if (listener != null) {
                    listener!!.onPromoCodeLoadingSuccess(promoCodeInfo!!)
                }
            }
        } else {
            // Example: offering found, info loaded, image failed. No error is recorded, so this
            // branch stores UNKNOWN_ERROR, and the recursive call then takes the error branch and
            // stops.
            promoCodeError = PromoCodeError(
                UNKNOWN_ERROR,
                context.getString(R.string.purchase_promocode_error_unknown),
                null
            )
            notifyIfDone()
        }
    }

    private fun isLoading(): Boolean {
        // Info failures never set loadingImage, so only the two finished flags hold them back.
        return loadingImage || !finishedLoadingInfo || !finishedLoadingOffering
    }

    // Errors carrying a cause are only recorded for not-found and network failures
    private fun onError(
        code: Int,
        message: String,
        error: Throwable?
    ) {
        // Any error without a cause is kept whatever its code; for example a REVENUECAT_ERROR with
        // null is stored, while a GLIDE_ERROR with an exception is dropped.
        if (error == null || code == 404 || code == RETROFIT_ERROR) {
            promoCodeError = PromoCodeError(
                code,
                message,
                error
            )
        }
    }

    private class PromoCodeError constructor(var code: Int, var message: String, var error: Throwable?)

    companion object {
        const val TAG = "PromoCodeHandler"
        /**
         * Negative codes mark local failure sources, so they cannot clash with the HTTP status
         * codes passed in from responses.
         */
        const val UNKNOWN_ERROR = -4
        const val RETROFIT_ERROR = -1
        const val REVENUECAT_ERROR = -3
        const val GLIDE_ERROR = -2
    }
}
