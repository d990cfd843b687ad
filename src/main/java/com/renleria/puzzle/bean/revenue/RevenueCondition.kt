package com.renleria.puzzle.bean.revenue

/**
 * A condition of a [RevenueConfig]: [action] picks what is compared (1 the revenue total, 2-7 a usage counter,
 * 8 the active time), [equal] how (-1 less, 0 equal, 1 greater) against [value].
 */
data class RevenueCondition(
    val action: Int,
    val value: Double,
    val equal: Int,
)
