/*
 * Receives FCM messages and token refreshes for the app. Each message first goes through
 * dealWithPush, which acts only when the notification flag is set. Then its data map is saved in
 * MessageStore and, when both action and detail are present, forwarded to the FcmMessageImpl held
 * by NotificationIntentHandler.lazyHolder. New tokens are stored under "fcm_token".
 */
package com.renleria.messagefcm

import com.google.firebase.messaging.NotificationParams as PushPayload
import notification.PushTask

import android.content.Intent

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import inbox.MessageStore

import storage.PreferenceStore
import storage.Preferences

import app.intent.NotificationIntentHandler as ListenerHolder

import java.util.concurrent.Executors

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * When receive the message, it will be called.
     * @param message
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // deal with firebase push.
        dealWithPush(message)
        // Every data payload is stored in its toString form, even when it lacks action or detail.
        message.data?.let {
            val action = it["action"]
            val detail = it["detail"]
            MessageStore.repository.add(it.toString())
            // When the holder's value is null, nothing is forwarded.
            if (action != null && detail != null) {
                (ListenerHolder.lazyHolder.value as FcmMessageImpl?)?.apply {
                    messageReceived(action, detail, it.toString())
                }
            }
        }
    }

    /**
     * Called when firebase device token will refresh.
     * @param token New device token from google.
     */
    override fun onNewToken(token: String) {
        // Overwrites the value getToken stores, so only the current token is kept.
        val preferences: Preferences = PreferenceStore.tokenStore
        preferences.prefs.putString("fcm_token", token);
    }

    private fun dealWithPush(message: RemoteMessage) {
        val messageIntent = Intent()
        messageIntent.putExtras(message.toIntent())
        // The second key expression always evaluates to "gcm.notification.e", so the flag is
        // accepted under either the short or the long key name.
        messageIntent.extras?.let {
            // Check if message contains a notification payload.
            if ("1" == it.getString("gcm.n.e") || "1" == it.getString(
                    if ("gcm.n.e".startsWith("gcm.n.")) "gcm.n.e".replace("gcm.n.", "gcm.notification.") else "gcm.n.e"
                )) {
                val payload = PushPayload(it)
                // A new single-thread executor is made for each notification, and shutting it down
                // in finally lets its thread end after queued work, even if execute throws.
                val executor = Executors.newSingleThreadExecutor(
                    NamedThreadFactory("Firebase-Messaging-Network-Io")
                )
                val pushTask = PushTask(this, payload, executor)
                try {
                    pushTask.execute()
                } finally {
                    executor.shutdown()
                }
            }
        }
    }
}
