// Stand-in for RevenueCat's Purchases (a billing service, not rebuilt): no store is reached and it answers unpaid. No entitlement is active, a purchase ends in its error, offerings come from <"snorefree.stubs.dir", default "stubs">/data/offerings.json. Results reach the listeners on the main thread. Nothing here makes it answer paid: only test code can (src/test/.../PaidStore).
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Period;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Purchases {
    /** Kotlin callers read this property, Java callers getSharedInstance(). Set by configure. */
    public static Purchases sharedInstance;
    private static boolean debugLogsEnabled;
    private static final String ANONYMOUS_PREFIX = "$RCAnonymousID:";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    String appUserId;
    private final Map<String, Date> firstSeen = new HashMap<>();
    /**
     * What the store holds per app user id (sku to purchase date); only test code opens it.
     * The store outlives one configure, as purchases outlive an app start.
     */
    private static final Map<String, Map<String, Date>> owned = new HashMap<>();
    private final Map<String, Map<String, String>> attributes = new HashMap<>();
    private UpdatedPurchaserInfoListener updatedListener;
    private String lastSentState;

    private Purchases(String appUserId) {
        this.appUserId = appUserId != null ? appUserId : ANONYMOUS_PREFIX + UUID.randomUUID();
    }

    public static void setDebugLogsEnabled(boolean enabled) {
        debugLogsEnabled = enabled;
    }

    public static Purchases configure(Context context, String apiKey) {
        return configure(context, apiKey, null);
    }

    public static Purchases configure(Context context, String apiKey, String appUserId) {
        sharedInstance = new Purchases(appUserId);
        log("configured for " + sharedInstance.appUserId);
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) throw new IllegalStateException("Purchases.configure was not called");
        return sharedInstance;
    }

    public boolean isAnonymous() {
        return appUserId.startsWith(ANONYMOUS_PREFIX);
    }

    public void identify(String newAppUserId, ReceivePurchaserInfoListener listener) {
        appUserId = newAppUserId;
        log("identified as " + newAppUserId);
        deliver(purchaserInfo(), listener);
    }

    /** Back to a new anonymous user. */
    public void reset() {
        appUserId = ANONYMOUS_PREFIX + UUID.randomUUID();
        log("reset to " + appUserId);
    }

    public void getPurchaserInfo(ReceivePurchaserInfoListener listener) {
        deliver(purchaserInfo(), listener);
    }

    /** Nothing is cached: every read builds the purchaser info afresh. */
    public void invalidatePurchaserInfoCache() {
    }

    /** Gives what the store holds for the current user, which is nothing unless a test granted it. */
    public void restorePurchases(ReceivePurchaserInfoListener listener) {
        deliver(purchaserInfo(), listener);
    }

    /** Called with each purchaser info that differs from the last one it was given. */
    public void setUpdatedPurchaserInfoListener(UpdatedPurchaserInfoListener listener) {
        updatedListener = listener;
    }

    public void setEmail(String email) {
        attributesOf(appUserId).put("$email", email);
    }

    public void setAttributes(Map<String, String> attributes) {
        attributesOf(appUserId).putAll(attributes);
    }

    public void setPushToken(String token) {
        attributesOf(appUserId).put("$pushToken", token);
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        try {
            final Offerings offerings = readOfferings();
            mainHandler.post(() -> listener.onReceived(offerings));
        } catch (IOException | RuntimeException e) {
            final PurchasesError error = new PurchasesError(PurchasesErrorCode.ConfigurationError,
                    "offerings could not be read: " + e);
            mainHandler.post(() -> listener.onError(error));
        }
    }

    /** Fails with PurchaseNotAllowedError (not cancelled by the user) unless a test granted the user. */
    public void purchasePackage(Activity activity, Package packageToPurchase, final MakePurchaseListener listener) {
        Map<String, Date> userPurchases = owned.get(appUserId);
        if (userPurchases == null) {
            log("purchase refused: no store takes payment here");
            final PurchasesError error = new PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError,
                    "no store takes payment here");
            mainHandler.post(() -> listener.onError(error, false));
            return;
        }
        String sku = packageToPurchase.getProduct().getSku();
        userPurchases.put(sku, new Date());
        final Purchase purchase = new Purchase(Collections.singletonList(sku), UUID.randomUUID().toString());
        final PurchaserInfo info = purchaserInfo();
        mainHandler.post(() -> {
            listener.onCompleted(purchase, info);
            sendUpdated(info);
        });
    }

    private void deliver(final PurchaserInfo info, final ReceivePurchaserInfoListener listener) {
        mainHandler.post(() -> {
            listener.onReceived(info);
            sendUpdated(info);
        });
    }

    private void sendUpdated(PurchaserInfo info) {
        String state = info.appUserId + info.getEntitlements().getActive().keySet() + info.getAllPurchasedSkus();
        if (updatedListener != null && !state.equals(lastSentState)) {
            lastSentState = state;
            updatedListener.onReceived(info);
        }
    }

    /** The "pro" entitlement runs until the latest end of the user's purchases; a purchase without a period never ends. */
    private PurchaserInfo purchaserInfo() {
        Date now = new Date();
        if (!firstSeen.containsKey(appUserId)) firstSeen.put(appUserId, now);
        Map<String, Date> userPurchases = owned.containsKey(appUserId) ? owned.get(appUserId) : Collections.emptyMap();
        Map<String, EntitlementInfo> entitlements = new HashMap<>();
        Date latestExpiration = null;
        boolean endless = false;
        for (Map.Entry<String, Date> entry : userPurchases.entrySet()) {
            Date expiration = expirationOf(entry.getKey(), entry.getValue());
            if (expiration == null) endless = true;
            else if (latestExpiration == null || expiration.after(latestExpiration)) latestExpiration = expiration;
        }
        if (endless) latestExpiration = null;
        if (!userPurchases.isEmpty()) {
            entitlements.put("pro", new EntitlementInfo(latestExpiration == null || latestExpiration.after(now), latestExpiration));
        }
        return new PurchaserInfo(appUserId, new EntitlementInfos(entitlements), userPurchases.keySet(), now,
                latestExpiration, firstSeen.get(appUserId));
    }

    /** Purchase date plus the product's ISO 8601 period (e.g. P1M); null when it has none or is not offered. */
    private static Date expirationOf(String sku, Date purchaseDate) {
        String period = null;
        try {
            for (Offering offering : readOfferings().all.values()) {
                for (Package pkg : offering.getAvailablePackages()) {
                    if (sku.equals(pkg.getProduct().getSku())) period = pkg.getProduct().getSubscriptionPeriod();
                }
            }
        } catch (IOException e) {
            return null;
        }
        if (period == null || period.isEmpty()) return null;
        Period parsed = Period.parse(period);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(purchaseDate);
        calendar.add(Calendar.YEAR, parsed.getYears());
        calendar.add(Calendar.MONTH, parsed.getMonths());
        calendar.add(Calendar.DAY_OF_MONTH, parsed.getDays());
        return calendar.getTime();
    }

    private static Offerings readOfferings() throws IOException {
        File file = new File(System.getProperty("snorefree.stubs.dir", "stubs"), "data/offerings.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            OfferingsFile data = new Gson().fromJson(reader, OfferingsFile.class);
            return new Offerings(data.offerings.get(data.current), data.offerings);
        }
    }

    /** The shape of offerings.json: the current offering's id and every offering by id. */
    private static class OfferingsFile {
        String current;
        Map<String, Offering> offerings;
    }

    Map<String, Date> ownedBy(String userId) {
        if (!owned.containsKey(userId)) owned.put(userId, new HashMap<>());
        return owned.get(userId);
    }

    private Map<String, String> attributesOf(String userId) {
        if (!attributes.containsKey(userId)) attributes.put(userId, new HashMap<>());
        return attributes.get(userId);
    }

    private static void log(String message) {
        if (debugLogsEnabled) Log.d("Purchases", message);
    }
}
