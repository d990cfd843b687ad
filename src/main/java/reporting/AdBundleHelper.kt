package reporting

/** Told when an interstitial is shown and when it is finished (closed). */
open class AdBundleHelper {
    open fun onShown() {}

    open fun onFinished() {}

    companion object {
        /** [value] raised to at least [min]; [kind] is not used. */
        @JvmStatic
        fun clampDuration(kind: Int, value: Long, min: Long): Long = if (value < min) min else value
    }
}
