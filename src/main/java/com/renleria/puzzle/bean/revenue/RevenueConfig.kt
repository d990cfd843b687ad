package com.renleria.puzzle.bean.revenue

/**
 * One Custom_Revenue rule of the remote config (and the built-in ad_revenue_* thresholds): the event [key] is
 * reported to [platform] (0 all, 1 Firebase, 2 Facebook, 3 AppsFlyer) once every condition holds; [behavior] 1
 * stops checking after the first report.
 */
data class RevenueConfig(
    val key: String?,
    val platform: Int,
    val behavior: Int,
    val conditions: List<RevenueCondition>?,
)
