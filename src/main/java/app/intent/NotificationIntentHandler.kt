package app.intent

import android.content.Intent

import com.renleria.messagefcm.FcmMessageImpl

import ob.MessageBus

object NotificationIntentHandler {
    var action: String? = null
    // The push module, made once (what LazyProvider kind 14 loads; LazyProvider is not in the build yet).
    val lazyHolder: Lazy<Any?> = lazy { FcmMessageImpl() }

    fun handleNotificationIntent(intent: Intent?) {
        MessageBus.messages.compareAndSet(null, intent?.extras?.toString() ?: "")
        // action is overwritten on every call, so a null intent or a missing extra resets it to
        // null.
        action = intent?.extras?.getString("action")
        val detail = intent?.extras?.getString("detail")
        if (action != null && detail != null) {
            (lazyHolder.value as FcmMessageImpl?)?.dispatchMessage(action!!, detail)
        }
    }
}
