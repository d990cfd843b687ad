package app.debug

import kotlinx.coroutines.Job

/**
 * New-user state of this run: how long ago the app was installed (set by UsageLifecycleObserver mode 1), when the
 * current foreground span started, and the loop that flushes analytics every minute for new users.
 */
object DebugFlags {
    @JvmField
    var withinFirstDay = false

    @JvmField
    var withinSecondDay = false

    @JvmField
    var withinThirdDay = false

    @JvmField
    var lastStartTime = 0L

    @JvmField
    var flushLoopStartTime = 0L

    @JvmField
    var flushJob: Job? = null

    /** Sends buffered analytics events at once. The analytics stand-in buffers nothing, so there is nothing to send. */
    @JvmStatic
    fun flush() {
    }
}
