/*
 * Builds revenue threshold rules from the built-in configs and passes each ad revenue event to
 * them after a general revenue report. Rules that fail validation are dropped when the object
 * initialises, and the rule map is locked while events are delivered.
 */
package app.revenue

import com.renleria.puzzle.bean.revenue.RevenueCondition
import com.renleria.puzzle.bean.revenue.RevenueConfig
import app.analytics.Analytics
import app.analytics.EventSource
import app.banner.ui.LazyProvider

object RevenueManager {

    // The built-in thresholds (LazyProvider kind 4): 0.01, 0.03, 0.05 and 0.1, in rising order.
    @Suppress("UNCHECKED_CAST")
    val configFlow: Lazy<List<RevenueConfig>> = lazy(LazyProvider(4)) as Lazy<List<RevenueConfig>>
    /**
     * The map is keyed by config key, and toMap keeps the last rule when two configs share a key.
     * The !! holds because a valid rule always has a non-blank key.
     */
    val rulesByKey: MutableMap<String, RevenueRule> =
        configFlow.value.mapNotNull { cfg ->
            val rule = RevenueRule(cfg)
            if (rule.isValid) cfg.key!! to rule else null
        }.toMap().toMutableMap()

    fun createThresholdConfig(key: String?, value: Double): RevenueConfig {
        // one value condition (action 1, equal 1) for all platforms (0) with behaviour 1
        val conditions = ArrayList<RevenueCondition>()
        conditions.add(RevenueCondition(1, value, 1))
        return RevenueConfig(key, 0, 1, conditions)
    }

    fun trackRevenue(placement: String?, network: String?, type: String, revenueUsd: Double) {
        try {
            Analytics.reporter()?.revenue(
                0, null, placement, network, revenueUsd, type, EventSource.EveryTime
            )
        } catch (e: Throwable) {
            // failures of the reporter are ignored
        }
        // Any other code that changes this map should lock on it as well, so that iteration here
        // does not overlap a change.
        synchronized(rulesByKey) {
            for (rule in rulesByKey.values) {
                rule.report(placement, network, type, revenueUsd)
            }
        }
    }
}
