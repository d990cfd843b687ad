/*
 * Reads the extras of a notification intent, stores its action, and hands the action and detail on
 * to a lazily built dispatcher.
 */
package app.intent

import android.content.Intent

import com.renleria.messagefcm.FcmMessageImpl
import app.banner.ui.LazyProvider

import ob.MessageBus

object NotificationIntentHandler {
    var action: String? = null
    val lazyHolder: Lazy<Any?> = lazy(LazyProvider(14))

    fun handleNotificationIntent(intent: Intent?) {
        // compareAndSet stores only while the slot is still null, so the first intent's extras
        // text is kept, or an empty string if it has none, and later intents are ignored.
        MessageBus.messages.compareAndSet(null, intent?.extras?.toString() ?: "")
        action = intent?.extras?.getString("action")
        val detail = intent?.extras?.getString("detail")
        // Dispatch needs both strings. The lazy dispatcher is built only at this point, and a null
        // value skips the call.
        if (action != null && detail != null) {
            (lazyHolder.value as FcmMessageImpl?)?.dispatchMessage(action!!, detail)
        }
    }
}
