/*
 * Base for conditions: each one has an event type and evaluates itself through matches().
 */
package app.session.condition

abstract class Condition2(
    val type: EventType
) {
    abstract fun matches(): Boolean
}
