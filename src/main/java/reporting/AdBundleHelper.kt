package reporting

/**
 * Told when an interstitial is shown and when it is finished (closed); [kind] is the R8-merged listener's kind
 * (ReleaseTrackState is 9). A finished ad completes the listener ([onComplete]).
 */
open class AdBundleHelper(val kind: Int = 0) {
    open fun onShown() {}

    open fun onFinished() = onComplete()

    open fun onComplete() {}

    companion object {
        /** [value] raised to at least [min]; [kind] is not used. */
        @JvmStatic
        fun clampDuration(kind: Int, value: Long, min: Long): Long = if (value < min) min else value
    }
}
