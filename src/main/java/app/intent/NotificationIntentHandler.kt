package app.intent

import android.content.Intent

import bm.n_2
import bm.x_2

import app.banner.ui.LazyProvider

import ob.MessageBus

object NotificationIntentHandler {
    var action: String? = null
    val lazyHolder: x_2 = n_2.b(LazyProvider(14))

    fun handleNotificationIntent(intent: Intent?) {
        MessageBus.messages.k(null, intent?.extras?.toString() ?: "")
        // action is overwritten on every call, so a null intent or a missing extra resets it to
        // null.
        action = intent?.extras?.getString("action")
        val detail = intent?.extras?.getString("detail")
        if (action != null && detail != null) {
            // The expected handler type is never created, so any non-null value fails the cast
            if (lazyHolder.value != null) {
                throw ClassCastException()
            }
        }
    }
}
