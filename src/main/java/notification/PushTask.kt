/*
 * Builds and posts one notification from a push payload when execute is called. It returns false,
 * posting nothing, when the notification service or the app's launch intent is unavailable. The
 * tag names the notification and also gives the PendingIntent's request code through its hash, so
 * a repeated tag replaces both the earlier notification and its intent.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.NotificationParams
import java.util.concurrent.ExecutorService

/**
 * Shows a push message's notification (the app's copy of Firebase's DisplayNotification): its title and body on
 * its channel (else the fallback channel); opening it starts the app's launch activity with the message's data
 * (action, detail, ...) as extras.
 */
class PushTask(private val context: Context, private val payload: NotificationParams, private val executor: ExecutorService) {
    fun execute(): Boolean {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return false
        val channelId = payload.notificationChannelId ?: FALLBACK_CHANNEL
        // Channels exist only from API 26 on, and a notification sent to a missing channel there
        // is not shown, so a missing channel is created with default importance.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(NotificationChannel(channelId, "Misc", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return false
        // CLEAR_TOP closes any activities above a running launch activity instead of stacking a
        // new copy on top of them.
        launch.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launch.putExtras(payload.paramsWithReservedKeysRemoved())
        // When the payload has no tag, the uptime in milliseconds makes one for each message, so
        // untagged pushes don't replace each other.
        val tag = payload.getString("gcm.n.tag") ?: "FCM-Notification:${android.os.SystemClock.uptimeMillis()}"
        // FLAG_ONE_SHOT lets this intent fire only once, and FLAG_IMMUTABLE keeps the extras from
        // being changed by whoever fires it.
        val contentIntent = PendingIntent.getActivity(
            context, tag.hashCode(), launch, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // An app icon id of 0 means the app declares no icon, so a system icon is used in its
        // place.
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(payload.getString("gcm.n.title"))
            .setContentText(payload.getString("gcm.n.body"))
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(tag, 0, notification)
        return true
    }

    private companion object {
        const val FALLBACK_CHANNEL = "fcm_fallback_notification_channel"
    }
}
