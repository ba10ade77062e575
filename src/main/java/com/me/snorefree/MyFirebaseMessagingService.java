/*
 * Handles Firebase Cloud Messaging events. A refreshed token is forwarded to RevenueCat for
 * identified users, and incoming messages become local notifications through NotificationService.
 * Messages with an "offer-code" data entry become promo-code notifications. Other messages with a
 * notification payload become link or general notifications, depending on an optional "link_url"
 * entry. Both title and body must be present for any notification to be shown.
 */
package com.me.snorefree;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.me.snorefree.service.NotificationService;
import com.revenuecat.purchases.Purchases;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when the messaging token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // Anonymous RevenueCat users are skipped, so only identified users have the push token
        // set.
        if (!Purchases.getSharedInstance().isAnonymous()) {
            // provide push token to RevenueCat
            Purchases.getSharedInstance().setPushToken(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("offer-code")) {
            String offerCode = remoteMessage.getData().get("offer-code");
            Log.d(TAG, "Received offer code notification: " + offerCode);

            if (offerCode != null && containsValidNotificationData(remoteMessage)) {
                NotificationService.showPromoCodeNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), offerCode);
            } else {
                Log.w(TAG, "Promo Code Notification contains incomplete data");
            }
        } else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            if (containsValidNotificationData(remoteMessage)) {
                Uri linkUrl = getNotificationLinkUrl(remoteMessage); // optional field
                if (linkUrl != null) {
                    NotificationService.showUrlLinkNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), linkUrl);
                } else {
                    NotificationService.showGeneralFcmNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
                }
            }
        }
    }

    /**
     * True only when a notification payload exists and both its title and body are non-null; an
     * empty string still passes.
     */
    private boolean containsValidNotificationData(RemoteMessage remoteMessage) {
        return (remoteMessage.getNotification() != null &&
                remoteMessage.getNotification().getTitle() != null &&
                remoteMessage.getNotification().getBody() != null
                );
    }

    // support decoding a direct url link (optional field)
    private Uri getNotificationLinkUrl(RemoteMessage remoteMessage) {
        // Any exception while parsing is swallowed and returns null, and the caller then shows a
        // general notification instead.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("link_url")) {
            try {
                return Uri.parse(remoteMessage.getData().get("link_url"));
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
