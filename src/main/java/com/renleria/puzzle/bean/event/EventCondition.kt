package com.renleria.puzzle.bean.event

/**
 * A condition of an [EventConfig], coded like the revenue conditions: [action] 2-7 a usage counter, 8 the active
 * time in minutes; [equal] -1 less, 0 equal, 1 greater than [value].
 */
data class EventCondition(
    val action: Int,
    val value: Double,
    val equal: Int,
)
