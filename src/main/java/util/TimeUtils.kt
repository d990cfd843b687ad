package util

object TimeUtils {
    /** A duration for a report: never below zero (a clock set back gives 0). */
    fun clampDuration(duration: Long): Long = duration.coerceAtLeast(0L)
}
