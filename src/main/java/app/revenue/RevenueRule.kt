/*
 * Turns one revenue config into matchers and a target platform, then adds up revenue per config
 * key in a persistent store until every matcher accepts the running total. When that happens, the
 * rule reports the total to analytics and resets the stored sum to zero; behaviour 1 also marks
 * the key as reported. An unknown action or platform leaves the rule disabled, which isValid
 * exposes.
 */
package app.revenue

import ao.DurationUtils
import com.renleria.puzzle.bean.revenue.RevenueCondition
import com.renleria.puzzle.bean.revenue.RevenueConfig
import app.cache.CacheProvider
import jc.Platform
import app.analytics.Analytics
import app.analytics.EventSource
import nc.CountMatcher
import nc.LongMatcher
import nc.RevenueMatcher
import nc.ValueMatcher

class RevenueRule(private val config: RevenueConfig) {

    private val conditions: MutableList<RevenueMatcher> = ArrayList()
    private val platform: Platform
    private var disabled = false

    val isValid: Boolean
        get() = !config.key.isNullOrBlank() && !config.conditions.isNullOrEmpty() && !disabled

    init {
        for (cond: RevenueCondition in config.conditions.orEmpty()) {
            val condition : RevenueMatcher? = when (cond.action) {
                1 -> ValueMatcher(cond.value, DurationUtils.comparisonOf(cond.equal))
                2 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 3)
                3 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 0)
                4 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 5)
                5 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 4)
                6 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 2)
                7 -> CountMatcher(cond.value.toInt(), DurationUtils.comparisonOf(cond.equal), 1)
                8 -> LongMatcher(cond.value.toLong(), DurationUtils.comparisonOf(cond.equal))
                else -> null
            }

            // Clearing drops the matchers built so far, so a disabled rule never holds a partial
            // set.
            if (condition == null) {
                // an unknown action disables the whole rule
                disabled = true
                conditions.clear()
                break
            }
            conditions += condition
        }

        platform = when (config.platform) {
            1 -> Platform.Firebase
            2 -> Platform.Facebook
            3 -> Platform.AppsFlyer
            0 -> Platform.All
            else -> {
                disabled = true; Platform.All
            }
        }
    }

    fun report(placement: String?, network: String?, type: String, revenueUsd: Double) {
        // This needs a non-null key, which only a valid rule guarantees; RevenueManager keeps just
        // those.
        val key = config.key!!
        val ls = CacheProvider.store()
        // Example: a stored 0.02 plus revenue of 0.015 gives a total of 0.035. If any matcher
        // rejects 0.035, it is saved and the call returns without reporting; otherwise 0.035 is
        // reported and the stored sum is reset to 0.0.
        val total = ls.getDouble(key) + revenueUsd
        // once a behaviour-1 rule has fired, its conditions are no longer checked
        val once = (config.behavior == 1) && ls.getBoolean("${key}_reported", false)
        // When once is true, every call reports its running total, since nothing is left to stop
        // it.
        if (!once) {
            for (c in conditions) {
                if (!c.matches(total)) {
                    ls.putDouble(key, total); return
                }
            }
        }
        val code = when (platform) {
            Platform.Firebase -> 4
            Platform.Facebook -> 16
            Platform.AppsFlyer -> 2
            Platform.All -> 0
        }
        try {
            Analytics.reporter()?.revenue(
                code, key, placement, network, total, type, EventSource.EveryTime
            )
        } catch (e: Throwable) {
            // failures of the reporter are ignored
        }
        // The reset happens even when the reporter threw, so the sum is not carried over to the
        // next call.
        ls.putDouble(key, 0.0)
        if (config.behavior == 1) ls.putBoolean("${key}_reported", true)
    }
}
