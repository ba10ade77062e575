/*
 * Tests of MyFirebaseMessagingService, built by Robolectric and called directly through
 * onMessageReceived and onNewToken. A message with the "gcm.n." title and body keys shows a
 * notification. An offer code puts it under id 1 and opens MainActivity with a promo link. A
 * "link_url" opens that URL, and a plain message opens the app, both under id 99. A message
 * without both title and body shows nothing. The helpers build messages, hand each one to a newly
 * created service, read the shadow NotificationManager, and tap a notification by sending its
 * content intent and taking the next started intent. They also read the push tokens that Purchases
 * holds.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.RemoteMessage;
import com.me.snorefree.MainActivity;
import com.me.snorefree.MyFirebaseMessagingService;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.Purchases;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages as the messaging host hands them to the app's service. A message with a
 * notification part carries it in the "gcm.n." keys, as FCM delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void aPromoMessageShowsANotificationWhoseTapOpensThePromoLink() throws Exception {
        receive(message("Winter offer", "Half price for a year").addData("offer-code", "WINTER50"));

        // Promo notifications are posted under id 1.
        Notification shown = notifications().getNotification(1);
        assertEquals("Winter offer", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price for a year", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opened = tap(shown);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        // The offer code is put unchanged, still "WINTER50", into the promo link that MainActivity
        // receives as its data.
        assertEquals("https://promo-links.example/promo/WINTER50", opened.getDataString());
    }

    @Test
    public void aMessageWithALinkOpensTheLinkAndOneWithoutOpensTheApp() throws Exception {
        receive(message("New article", "Read it now").addData("link_url", "https://www.app-site.example/faq/"));
        // Link messages are posted under id 99, and tapping one gives an ACTION_VIEW for the URL.
        Intent link = tap(notifications().getNotification(99));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.app-site.example/faq/", link.getDataString());

        receive(message("Hello", "Time to train"));
        // The plain message is also posted under id 99, so it replaces the link notification and
        // the count stays at 1.
        Notification general = notifications().getNotification(99);
        assertEquals("Hello", general.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent app = tap(general);
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(1, notifications().size());
    }

    @Test
    public void messagesWithoutATitleAndBodyShowNothing() {
        // Three cases that show nothing: an offer code with no notification keys, a title with no
        // body, and data alone.
        receive(new RemoteMessage.Builder("app@fcm.example").addData("offer-code", "WINTER50"));
        receive(new RemoteMessage.Builder("app@fcm.example").addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Only a title").addData("link_url", "https://www.app-site.example/"));
        receive(new RemoteMessage.Builder("app@fcm.example").addData("news", "data only"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewTokenGoesToPurchasesForASignedInUserOnly() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With no one signed in, the token is not stored anywhere.
        service.onNewToken("anonymous-token");
        assertTrue(pushTokens().isEmpty());

        FirebaseUser user = Subscriber.signIn("push@mail.example");
        service.onNewToken("user-token");
        // The token is stored once, under the SHA-256 hash of the user's uid, as the only entry.
        assertEquals(Collections.singletonMap(Util.getSha256Hash(user.getUid()), "user-token"), pushTokens());
    }

    /** A message with a notification part, as FCM delivers it. */
    private static RemoteMessage.Builder message(String title, String body) {
        // The notification keys travel as plain data entries, with "gcm.n.e" set to "1" beside the
        // title and body.
        return new RemoteMessage.Builder("app@fcm.example").addData("gcm.n.e", "1")
                .addData("gcm.n.title", title).addData("gcm.n.body", body);
    }

    /** The messaging host starts the app's service and hands it the message. */
    private static void receive(RemoteMessage.Builder message) {
        // Each message gets a new service, and create() runs its onCreate before the message is
        // handled.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The user taps the notification: the activity it starts. */
    private static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        // Idling lets the queued activity start happen, so nextStarted can return it. The helper
        // fails if nothing started.
        Screens.idle(100);
        Intent started = Screens.nextStarted();
        assertTrue(started != null);
        return started;
    }

    /** The push token the purchases stand-in holds per app user id (it keeps them from the app's reach). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> pushTokens() throws Exception {
        // Reads the instance field "attributes", a map from app user id to that user's attributes,
        // through reflection on the shared Purchases instance.
        Field attributes = Purchases.class.getDeclaredField("attributes");
        attributes.setAccessible(true);
        Map<String, String> tokens = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> user
                : ((Map<String, Map<String, String>>) attributes.get(Purchases.getSharedInstance())).entrySet()) {
            // Only users with a "$pushToken" attribute are copied, so users with other attributes
            // alone don't appear.
            if (user.getValue().containsKey("$pushToken")) {
                tokens.put(user.getKey(), user.getValue().get("$pushToken"));
            }
        }
        return tokens;
    }
}
