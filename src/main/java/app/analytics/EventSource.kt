package app.analytics

/**
 * How often an event is reported: [EveryTime] on each call, [ActivityLifecycle] once until the
 * activity is destroyed, [AppLifecycle] once.
 */
enum class EventSource {
    EveryTime,
    ActivityLifecycle,
    AppLifecycle,
}
