/*
 * Stand-in for the Google Play (Firebase) analytics module, which is an SDK and is not rebuilt.
 * It sends nothing: it records each reported event in [AnalysisGooglePlay.events] and writes it to
 * the log, applying the EventSource rules (once per activity lifecycle / once per app).
 */
package com.renleria.analysis

import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsLogger
import app.analytics.EventSource

class AnalysisGooglePlay private constructor() : AnalyticsLogger {
    /** One recorded event. */
    data class Event(val name: String, val params: Bundle?, val source: EventSource)

    /** Every event reported so far, oldest first. */
    val events: MutableList<Event> = mutableListOf()

    /** Names of ActivityLifecycle events reported since the activity was created; cleared on its destroy. */
    val keyListActivityLifecycle: MutableList<String> = mutableListOf()

    /** Names of AppLifecycle events already reported. */
    val keyListAppLifecycle: MutableList<String> = mutableListOf()

    override fun logEvent(name: String, params: Bundle?, source: EventSource) {
        synchronized(this) {
            when (source) {
                EventSource.ActivityLifecycle -> {
                    if (name in keyListActivityLifecycle) return
                    keyListActivityLifecycle.add(name)
                }
                EventSource.AppLifecycle -> {
                    if (name in keyListAppLifecycle) return
                    keyListAppLifecycle.add(name)
                }
                EventSource.EveryTime -> {}
            }
            events.add(Event(name, params, source))
        }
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
