/*
 * Fetches product info from a remote service on an IO thread, handles the result on the main
 * thread, and keeps the last good JSON in SharedPreferences as a fallback. A usable body is turned
 * into a JSONObject, saved, and passed to the listener marked recent. Every failure path instead
 * passes whatever was last saved, marked not recent.
 */
package com.me.snorefree.service

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.me.snorefree.model.ProductInfoResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class ProductInfoHandler(private var context: Context) {
    private val service = ProductInfoService.create()

    /**
     * isRecent is true only when info was built from the response just received; false means it
     * was read back from SharedPreferences.
     */
    interface ProductInfoListener {
        fun infoReady(info: ProductInfoResponse?, isRecent: Boolean)
    }

    fun load(listener: ProductInfoListener) {
        service.getProductInfoJSON()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful && response.body() != null) {
                    try {
                        // This is a fugly way to do this. Is there a better way?
                        val jsonString = Gson().toJson(response.body())
                        // Gson serialises the body and JSONObject reparses it, so a body that
                        // fails either step lands in the catch and the cached copy is used.
                        val jsonObject = JSONObject(jsonString)
                        Log.d(TAG, "Success loading product info: $jsonString")
                        // Saving happens before the response object is built, so if fromJsonObject
                        // throws, the catch reloads the JSON just saved rather than older data.
                        saveToPreferences(jsonObject)
                        listener.infoReady(ProductInfoResponse.fromJsonObject(jsonObject), true)
                    } catch (e: Exception) {
                        Log.w(TAG, "Error parsing json")
                        listener.infoReady(loadFromPreferences(), false)
                    }
                } else if (response.code() == 404) {
                    Log.w(TAG, "Product info not found")
                    listener.infoReady(loadFromPreferences(), false)
                } else {
                    Log.w(TAG, "Error loading product info: " + response.code() + ", " + response.message())
                    listener.infoReady(loadFromPreferences(), false)
                }
            }) { e ->
                Log.d(TAG, "Error loading product info: $e")
                // Network and other stream errors take the same fallback as HTTP failures, and the
                // saved copy stays untouched.
                listener.infoReady(loadFromPreferences(), false)
            }
    }

    private fun saveToPreferences(productInfoJson: JSONObject?) {
        val sharedPreferences = context.getSharedPreferences("productInfo", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("productInfoJson", productInfoJson?.toString())
        editor.apply()
    }

    /**
     * Reads the string stored by saveToPreferences under the same file and key, passing null when
     * none was ever stored.
     */
    private fun loadFromPreferences(): ProductInfoResponse? {
        val sharedPreferences = context.getSharedPreferences("productInfo", Context.MODE_PRIVATE)
        return ProductInfoResponse.fromJsonString(sharedPreferences.getString("productInfoJson", null))
    }

    private fun mockResponse(): JSONObject {
        throw UnsupportedOperationException("MUST NOT USE MOCK PRODUCT INFO RESPONSE IN A PRODUCTION BUILD")
    }

    companion object {
        const val TAG = "ProductInfoHandler"
        private const val USE_MOCK_RESPONSE_IN_DEBUG_MODE = false
    }

}
