/*
 * Reports how long a lifecycle owner stayed resumed. onResume stamps the shared start time in
 * CoroutineUtils, and onPause turns the gap into whole seconds and logs it as activity_time.
 */
package app.usage

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.util.CoroutineUtils

/**
 * 活跃计时观察：记录两次回调之间的时长。
 * 时长最多按 7200 秒计，超过 5 秒才上报。
 */
class ActivityTimeObserver : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        CoroutineUtils.activityStartTime = System.currentTimeMillis()
    }

    override fun onPause(owner: LifecycleOwner) {
        val duration = System.currentTimeMillis() - CoroutineUtils.activityStartTime
        val maxDuration = 7200 * 1000L
        val nonNegative = duration.coerceAtLeast(0L)
        // Example: a 9,000 s gap becomes 7,200 s. A 4,900 ms gap truncates to 4 s and is not
        // logged, and exactly 5 s is not logged either.
        val durationMs = if (nonNegative <= maxDuration) nonNegative else maxDuration
        val durationSec = durationMs / 1000
        if (durationSec > 5L) {
            val bundle = Bundle()
            bundle.putLong("time_duration", durationSec)
            Analytics.logEvent(bundle, "activity_time")
        }
    }
}
