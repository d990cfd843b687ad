package customevent

import ao.DurationUtils
import app.analytics.Analytics
import app.analytics.EventSource
import app.session.condition.ActiveTimeCondition
import app.session.condition.Condition2
import app.session.condition.CounterCondition
import com.renleria.puzzle.bean.event.EventCondition
import com.renleria.puzzle.bean.event.EventConfig

/**
 * A Custom_Event rule built from its config: the event [config].key is reported once all [conditions] hold.
 * Actions are coded as in the revenue rules (2-7 usage counters, 8 active minutes); an unknown action makes the
 * event [invalid].
 */
class CustomEvent(val config: EventConfig) {
    val conditions: MutableList<Condition2> = ArrayList()
    var invalid = false

    init {
        for (cond: EventCondition in config.conditions.orEmpty()) {
            val comparison = DurationUtils.comparisonOf(cond.equal)
            val condition: Condition2? = when (cond.action) {
                2 -> CounterCondition(cond.value.toInt(), comparison, 3)
                3 -> CounterCondition(cond.value.toInt(), comparison, 0)
                4 -> CounterCondition(cond.value.toInt(), comparison, 5)
                5 -> CounterCondition(cond.value.toInt(), comparison, 4)
                6 -> CounterCondition(cond.value.toInt(), comparison, 2)
                7 -> CounterCondition(cond.value.toInt(), comparison, 1)
                8 -> ActiveTimeCondition(cond.value.toLong(), comparison)
                else -> null
            }
            if (condition == null) {
                invalid = true
                conditions.clear()
                break
            }
            conditions += condition
        }
    }

    /** Reports the event (once per install) when every condition holds. */
    fun report() {
        if (invalid || conditions.isEmpty() || !conditions.all { it.matches() }) return
        Analytics.log(config.key!!, EventSource.AppLifecycle)
    }
}
