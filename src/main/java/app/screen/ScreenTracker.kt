package app.screen

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appcontext.AppContextHolder

/**
 * Background pauses of the app (UsageLifecycleObserver, other mode): while paused, the span is added to each of
 * four timers that is enabled, so that timed screens can leave the pauses out.
 */
object ScreenTracker {
    @JvmField var paused = false
    @JvmField var pausedAt = 0L

    @JvmField var firstTrackingEnabled = false
    @JvmField var secondTrackingEnabled = false
    @JvmField var thirdTrackingEnabled = false
    @JvmField var fourthTrackingEnabled = false

    @JvmField var firstPausedDuration = 0L
    @JvmField var secondPausedDuration = 0L
    @JvmField var thirdPausedDuration = 0L
    @JvmField var fourthPausedDuration = 0L

    /** 1 when the active network has validated internet access, else 0. */
    @JvmStatic
    fun internetAccessStatus(): Int {
        return try {
            val cm = AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = cm.getNetworkCapabilities(cm.activeNetwork)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) 1 else 0
        } catch (e: Throwable) {
            0
        }
    }
}
