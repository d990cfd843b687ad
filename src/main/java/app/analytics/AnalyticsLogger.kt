package app.analytics

import android.os.Bundle

/** The analytics backend that [Analytics] reports to. */
interface AnalyticsLogger {
    /** Reports [name] with [params], at most as often as [source] allows. */
    fun logEvent(name: String, params: Bundle?, source: EventSource)

    /** Reports an ad revenue of [value] (USD) for [placement] on [network]. */
    fun revenue(
        code: Int,
        key: String?,
        placement: String?,
        network: String?,
        value: Double,
        type: String,
        source: EventSource,
    )
}
