package ob

import kotlinx.coroutines.flow.MutableStateFlow

/** The extras of the notification the app was opened from (as text), set once by NotificationIntentHandler. */
object MessageBus {
    val messages = MutableStateFlow<String?>(null)
}
