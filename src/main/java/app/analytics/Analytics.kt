package app.analytics

import android.os.Bundle
import com.renleria.analysis.AnalysisGooglePlay

/**
 * The app's one entry point for analytics events. Every form below reports through [log] to the
 * backend given by [reporter].
 */
object Analytics {
    /** The analytics backend (the Google Play analytics module). */
    @JvmStatic
    fun reporter(): AnalyticsLogger? = AnalysisGooglePlay.instance

    /** Reports [name] with [params]; [source] says how often the event may be reported. */
    @JvmStatic
    fun log(name: String, params: Bundle?, source: EventSource) {
        reporter()?.logEvent(name, params, source)
    }

    @JvmStatic
    fun log(name: String, source: EventSource) = log(name, null, source)

    /** Reports [name] with [params] every time. */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String) = log(name, params, EventSource.EveryTime)

    @JvmStatic
    fun log(params: Bundle?, name: String) = log(name, params, EventSource.EveryTime)

    @JvmStatic
    fun logEvent(name: String, source: EventSource) = log(name, null, source)

    @JvmStatic
    fun logEvent(name: String, params: Bundle?, source: EventSource) = log(name, params, source)

    @JvmStatic
    fun logSourcedEvent(name: String, source: EventSource) = log(name, null, source)

    @JvmStatic
    fun logChannelEvent(name: String, params: Bundle?, source: EventSource) = log(name, params, source)

    @JvmStatic
    fun track(name: String, source: EventSource) = log(name, null, source)
}
