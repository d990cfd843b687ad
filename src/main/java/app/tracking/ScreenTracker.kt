package app.tracking

/**
 * Timing of the init-data request at start: when it was sent and answered, and the time it took while tracking
 * was on.
 */
object ScreenTracker {
    @JvmField
    var requesting: Boolean = false

    @JvmField
    var requestStartTime: Long = 0L

    @JvmField
    var requestEndTime: Long = 0L

    @JvmField
    var tracking: Boolean = false

    @JvmField
    var trackStartTime: Long = 0L

    @JvmField
    var trackedDuration: Long = 0L
}
