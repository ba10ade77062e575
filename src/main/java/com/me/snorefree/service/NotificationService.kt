/*
 * Posts the app's notifications: promo codes, training reminders, general push messages and URL
 * links. Promo and reminder notifications go to CHANNEL_DEFAULT, which
 * createNotificationChannelIfNecessary creates on Oreo and later. The push and link notifications
 * build and register their own channel ID inline. Each kind posts under a fixed ID, so a new one
 * replaces the previous notification with that ID; push and link messages share ID 99 and replace
 * each other. Content intents are one-shot and, from Marshmallow, immutable.
 */
package com.me.snorefree.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.me.snorefree.MainActivity
import com.me.snorefree.R

class NotificationService {
    companion object {
        /**
         * Fixed notification IDs; posting again under the same ID replaces the notification shown.
         */
        const val NOTIFICATION_ID_TRAINING_REMINDER = 0
        const val NOTIFICATION_ID_PROMO_CODE = 1

        const val NOTIFICATION_ID_GENERAL_FCM = 99
        const val CHANNEL_DEFAULT = "com.me.snorefree.NOTIFICATION_CHANNEL_DEFAULT"
        /**
         * Request code for the promo pending intent. Request codes and notification IDs are
         * separate, so sharing the value 99 with NOTIFICATION_ID_GENERAL_FCM has no effect.
         */
        const val REQUEST_CODE_PINTENT_PROMO_CODE_NOTIFICATION = 99

        /**
         * Tapping opens MainActivity with a /promo/code link from DeepLinkService, which can be
         * parsed back into the code. On Oreo the channel must exist before the builder is given
         * its ID; before Oreo the builder has no channel.
         */
        @JvmStatic
        fun showPromoCodeNotification(
            context: Context, title: String, message: String, code: String
        ) {
            val notificationManager = NotificationManagerCompat.from(context)
            val notification: NotificationCompat.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannelIfNecessary(context, notificationManager)
                notification =
                    NotificationCompat.Builder(context, CHANNEL_DEFAULT)
            } else {
                notification = NotificationCompat.Builder(context)
            }
            notification.setContentTitle(title)
            notification.setContentText(message)
            notification.setAutoCancel(true)
            // Big-text style lets the full message show when expanded, beyond the one-line content
            // text.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            notification.setStyle(bigTextStyle)
            notification.setSmallIcon(R.drawable.app_icon_large)
            notification.setSmallIcon(R.drawable.logo_icon_only)
            // Tints the small icon and accents with the app's colour.
            notification.color = context.resources.getColor(R.color.notification_icon_tint)
            // FLAG_IMMUTABLE exists from Marshmallow, hence the split; FLAG_ONE_SHOT lets the
            // intent fire only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notification.setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        REQUEST_CODE_PINTENT_PROMO_CODE_NOTIFICATION,
                        DeepLinkService.getPromoCodeDeepLinkIntent(context, code),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } else {
                notification.setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        REQUEST_CODE_PINTENT_PROMO_CODE_NOTIFICATION,
                        DeepLinkService.getPromoCodeDeepLinkIntent(context, code),
                        PendingIntent.FLAG_ONE_SHOT
                    )
                )
            }
            notificationManager.notify(NOTIFICATION_ID_PROMO_CODE, notification.build())
        }

        /**
         * Opens MainActivity, clearing the activities above it, and plays the default notification
         * sound.
         */
        @JvmStatic
        fun showGeneralFcmNotification(context: Context, title: String, messageBody: String) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent: PendingIntent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0 is also used by the link notification. Their intents differ in
                // component and data, so the system keeps them as separate pending intents.
                pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT
                )
            }
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // The channel ID is given on every version but only used from Oreo, where it must
            // match the channel registered below before notify.
            val notificationBuilder = NotificationCompat.Builder(
                context, "com.me.snorefree.channelId"
            ).setSmallIcon(R.drawable.ic_notifications_black_24dp).setContentTitle(title)
                .setContentText(messageBody).setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists does not reset it, so registering it
                // on each call before posting is fine.
                val channel = NotificationChannel(
                    "com.me.snorefree.channelId", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(
                NOTIFICATION_ID_GENERAL_FCM /* ID of notification */, notificationBuilder.build()
            )
        }

        /**
         * Opens the given link with any app that handles a view intent for it. It uses the same
         * channel, sound and ID 99 as the general push notification, so one replaces the other.
         */
        @JvmStatic
        fun showUrlLinkNotification(
            context: Context, title: String, messageBody: String, link: Uri
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = link
            val pendingIntent: PendingIntent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT
                )
            }
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, "com.me.snorefree.channelId")
                    .setSmallIcon(R.drawable.ic_notifications_black_24dp).setContentTitle(title)
                    .setContentText(messageBody).setAutoCancel(true).setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "com.me.snorefree.channelId", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(
                NOTIFICATION_ID_GENERAL_FCM /* ID of notification */, notificationBuilder.build()
            )
        }

        /**
         * Uses the platform Notification.Builder with a pending intent from the caller. The title
         * fills rem_title with displayName, and the message serves as both the content text and
         * the expanded text.
         */
        @JvmStatic
        fun showTrainingReminderNotification(
            context: Context, displayName: String, message: String, pendingIntent: PendingIntent
        ) {
            val notificationBuilder = Notification.Builder(context)
            notificationBuilder.setContentIntent(pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel IDs exist only from Oreo; earlier versions post without one.
                notificationBuilder.setChannelId(CHANNEL_DEFAULT)
            }
            notificationBuilder.setContentTitle(context.getString(R.string.rem_title, displayName))
            notificationBuilder.setContentText(message)
            notificationBuilder.setSmallIcon(R.drawable.logo_icon_only)
            notificationBuilder.setColor(context.resources.getColor(R.color.notification_icon_tint))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)
            val bigTextStyle = Notification.BigTextStyle()
            bigTextStyle.bigText(message)
            notificationBuilder.setStyle(bigTextStyle)
            val notification = notificationBuilder.build()
            val trainingReminderNotificationManager = NotificationManagerCompat.from(context)
            // The channel is registered after build but before notify, which is when it must
            // exist.
            createNotificationChannelIfNecessary(context, trainingReminderNotificationManager)
            trainingReminderNotificationManager.notify(NOTIFICATION_ID_TRAINING_REMINDER, notification)
        }

        /**
         * Registers CHANNEL_DEFAULT with a localised name on Oreo and later, and does nothing
         * earlier. An existing channel keeps its settings, so callers run this before every post.
         */
        private fun createNotificationChannelIfNecessary(
            context: Context, notificationManager: NotificationManagerCompat
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_DEFAULT,
                        context.getString(R.string.android_notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
        }
    }
}
