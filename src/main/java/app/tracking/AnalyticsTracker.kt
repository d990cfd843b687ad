package app.tracking

import app.session.condition.EventType
import customevent.CustomEventManager

/** Re-checks the custom events that depend on [EventType] values after one of them changed. */
object AnalyticsTracker {
    @JvmStatic
    fun track(type: EventType) {
        val events = synchronized(CustomEventManager.eventMap) {
            CustomEventManager.eventMap[type]?.values?.toList()
        } ?: return
        for (event in events) {
            event.report()
        }
    }
}
