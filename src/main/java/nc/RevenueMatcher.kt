package nc

import app.compare.Comparison
import app.session.condition.ActiveTimeCondition
import app.session.condition.CounterCondition

/** A condition of a revenue rule (app/revenue/RevenueRule), checked with the rule's running revenue total. */
fun interface RevenueMatcher {
    fun matches(total: Double): Boolean
}

/** Compares the revenue total itself with [value]. */
class ValueMatcher(val value: Double, val equals: Comparison) : RevenueMatcher {
    override fun matches(total: Double): Boolean = when (equals) {
        Comparison.EQ -> total == value
        Comparison.LESS -> total < value
        Comparison.GREAT -> total > value
    }
}

/** A usage counter condition (see CounterCondition for the kinds). */
class CountMatcher(threshold: Int, equals: Comparison, kind: Int) : RevenueMatcher {
    private val condition = CounterCondition(threshold, equals, kind)
    override fun matches(total: Double): Boolean = condition.matches()
}

/** The active-time condition, in minutes. */
class LongMatcher(minutes: Long, equals: Comparison) : RevenueMatcher {
    private val condition = ActiveTimeCondition(minutes, equals)
    override fun matches(total: Double): Boolean = condition.matches()
}
