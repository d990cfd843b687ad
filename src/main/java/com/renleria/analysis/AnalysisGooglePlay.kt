/*
 * Stand-in for the Google Play (Firebase) analytics module, which is an SDK and is not rebuilt.
 * It sends nothing: it records each reported event in [AnalysisGooglePlay.events] and writes it to
 * the log and the debug overlay (DebugRecorder), applying the EventSource rules (once per activity lifecycle / once per
 * install).
 */
package com.renleria.analysis

import android.os.Bundle
import android.util.Log
import app.cache.CacheProvider
import app.analytics.AnalyticsLogger
import app.analytics.EventSource
import app.debug.DebugRecorder

class AnalysisGooglePlay private constructor() : AnalyticsLogger {
    /** One recorded event. */
    data class Event(val name: String, val params: Bundle?, val source: EventSource)

    /** Every event reported so far, oldest first. */
    val events: MutableList<Event> = mutableListOf()

    /** Names of ActivityLifecycle events already reported; cleared when the activity is destroyed. */
    val keyListActivityLifecycle: MutableList<String> = mutableListOf()

    override fun logEvent(name: String, params: Bundle?, source: EventSource) {
        synchronized(this) {
            when (source) {
                EventSource.ActivityLifecycle -> {
                    if (name in keyListActivityLifecycle) return
                    keyListActivityLifecycle.add(name)
                }
                EventSource.AppLifecycle -> {
                    // Kept in the key-value store, so the event is reported once for the install.
                    val store = CacheProvider.store()
                    if (store.getBoolean("analytics_once_$name", false)) return
                    store.putBoolean("analytics_once_$name", true)
                }
                EventSource.EveryTime -> {}
            }
            events.add(Event(name, params, source))
        }
        DebugRecorder.record(name, params?.toString() ?: "")
        Log.d(TAG, "$name $params")
    }

    override fun revenue(
        code: Int,
        key: String?,
        placement: String?,
        network: String?,
        value: Double,
        type: String,
        source: EventSource,
    ) {
        val params = Bundle().apply {
            putInt("code", code)
            putString("key", key)
            putString("placement", placement)
            putString("network", network)
            putDouble("value", value)
            putString("type", type)
        }
        logEvent("ad_revenue", params, source)
    }

    companion object {
        private const val TAG = "AnalysisGooglePlay"

        @JvmStatic
        val instance: AnalysisGooglePlay by lazy { AnalysisGooglePlay() }
    }
}
