package com.renleria.puzzle.bean.event

/** One Custom_Event rule of the remote config: the event [key] is reported once all its conditions hold. */
data class EventConfig(
    val key: String?,
    val conditions: List<EventCondition>?,
)
