package util

/** The bounds GameScreenDisposer puts on a play time. */
object AdBundleHelper {
    /** [value], at least [min]. */
    fun clampNonNegative(value: Long, min: Long): Long = value.coerceAtLeast(min)

    /** A picture's total play time [value], 0 to [max]; [kind] is not used. */
    fun totalDuration(kind: Int, value: Long, max: Long): Long = value.coerceIn(0L, max)
}
