package ads

import android.os.Bundle
import app.analytics.Analytics
import callbacks.AdLifecycleListener
import dispatch.HandlerHolder
import kotlin.math.abs
import mediation.BannerSettings
import adcore.InterstitialCallback
import app.puzzle.stats.PuzzleStats
import reporting.AdBundleHelper
import app.session.AdTimerRegistry
import app.usage.UsageReporter
import app.util.CommonUtils

/**
 * Loads and shows interstitial ads through the mediation provider, logs their
 * display and close, and retries failed loads after a delay.
 *
 * Callbacks that carry another controller's request id are ignored, apart from
 * the stored display time that is updated on every close.
 */
class InterstitialAdController : InterstitialCallback {
    /** Notified when the interstitial is shown and when it is closed. */
    var listener: AdBundleHelper? = null

    /** Scene of the last [show] call, used for analytics. */
    var scene: String? = null

    /** True while the interstitial is on-screen. */
    @Volatile
    var showing = false

    /** Set while the host is destroyed; blocks loads and retries. */
    @Volatile
    var destroyed = false

    /**
     * Set by the lifecycle observer. While true, [scheduleLoad] only marks the
     * retry as pending unless it is forced.
     */
    @Volatile
    var paused = false

    /** True while a retry of a failed load is wanted but has not fired yet. */
    var retryPending = false

    /**
     * Time (`System.currentTimeMillis`) at which the interstitial opened; used by
     * [onClosed] for the "time" analytics parameter.
     */
    var displayTime = 0L

    /**
     * Per-controller request identity, taken from [AdLifecycleListener.nextId].
     * Callbacks for a different request are ignored.
     */
    val requestId: Int = AdLifecycleListener.nextId++

    /** Deferred retry posted by [scheduleLoad]; cancelled by [cancelRetry]. */
    val retryTask: Runnable = Runnable { load() }

    /** Load (or reload) the interstitial ad unless the host is destroyed. */
    fun load() {
        if (destroyed) return
        // Clears the pending flag and any queued retry, so the retry task cannot start a second
        // load on top of this one.
        cancelRetry(true)
        try {
            BannerSettings.provider()?.loadInterstitial(requestId)
        } catch (e: Throwable) {
            // provider failures are ignored
        }
    }

    /**
     * Callback fired when the interstitial ad starts rendering.
     *
     * Marks `showing = true`, records [displayTime], stores it as the last
     * interstitial display time and logs an analytics event.
     */
    override fun onDisplayed(
        id: Int,
        bundle: Bundle,
    ) {
        // Each controller takes its own id from nextId++, so this drops callbacks meant for
        // another controller's request.
        if (!isOwnId(id)) return
        showing = true
        val now = System.currentTimeMillis().also { displayTime = it }
        // Also written under the key that show reads back while the in-memory value is still -1.
        AdState.run { interstitialDisplayTime = now; prefs().putLong("interstitial_display_time", now) }
        val netName = bundle.getString("net_name")
        scene?.let { sc ->
            Analytics.logEvent(
                Bundle().apply {
                    putString("cause_analysis", sc)
                    putString("ad_platform", netName ?: "")
                },
                "interstitial_ad_display",
            )
        }
        // Record the shown ad's uid and type.
        UsageReporter.adId = bundle.getString("ad_uid") ?: ""
        UsageReporter.adType = "INTER"
        listener?.onShown()
    }

    /**
     * Callback fired when the interstitial ad is closed.
     *
     * For this controller's ad: computes how long the ad was visible, emits a
     * "finish" analytics event and triggers the next load. In every case the
     * last interstitial display time is updated.
     */
    override fun onClosed(
        id: Int,
        bundle: Bundle,
    ) {
        if (!isOwnId(id)) {
            // Another controller's ad: only the stored display time below is updated.
        } else {
            showing = false
            // A close with no recorded display gives elapsed 0 instead of the whole epoch time.
            if (displayTime <= 0L) displayTime = System.currentTimeMillis()
            // abs keeps the value non-negative if the wall clock moved backward between display
            // and close.
            val elapsed = abs(System.currentTimeMillis() - displayTime)
            val netName = bundle.getString("net_name")
            val duration = AdBundleHelper.clampDuration(3, elapsed, 0L)
            scene?.let { sc ->
                Analytics.logEvent(
                    Bundle().apply {
                        putString("cause_analysis", sc)
                        putLong("time", AdBundleHelper.clampDuration(3, duration, 0L))
                        putString("ad_platform", netName ?: "")
                    },
                    "interstitial_ad_finish",
                )
            }
            listener?.onFinished()
            // Starts the next load at once. load returns early if the host is destroyed.
            load()
        }
        // Runs for every id, so a close on any controller restarts the interval that show checks.
        AdState.run { interstitialDisplayTime = System.currentTimeMillis(); prefs().putLong("interstitial_display_time", interstitialDisplayTime) }
    }

    /**
     * Cancel the deferred interstitial retry. Always drops the retry task from the
     * handler queue; additionally clears [retryPending] when [clearPending] is true.
     */
    fun cancelRetry(clearPending: Boolean) {
        if (clearPending) retryPending = false
        HandlerHolder.handler.removeCallbacks(retryTask)
    }

    /** True when [id] belongs to this controller instance. */
    fun isOwnId(id: Int): Boolean = requestId == id

    /**
     * Schedule an interstitial load retry in 2 seconds, unless an ad is ready or
     * the host is destroyed. Without [force], a [paused] controller only marks
     * the retry as pending.
     */
    fun scheduleLoad(force: Boolean) {
        val ready =
            try {
                BannerSettings.provider()?.isInterstitialReady() == true
            } catch (e: Throwable) {
                false
            }
        // Provider failure counts as not ready, so a retry is still marked and scheduled.
        if (ready) return // already loaded
        if (destroyed) return
        retryPending = true
        if (!force && paused) return // only marked pending; the observer reschedules it later
        // Removing the task before posting keeps at most one retry queued. Passing false keeps the
        // flag set just above.
        cancelRetry(false)
        HandlerHolder.postDelayed(2_000L, retryTask)
    }

    /**
     * Attempt to show the interstitial ad.
     *
     * Only proceeds when the opened count or the session age exceeds its limit,
     * enough time has passed since the last interstitial, and no rewarded ad was
     * shown within the last 90 seconds. If the ad is not ready, a fresh load is
     * triggered instead.
     *
     * @param sceneName Scene identifier for analytics.
     */
    fun show(sceneName: String) {
        val openedCount = PuzzleStats.getPicOpenedCount()
        val startTime = AdTimerRegistry.current().timestamp
        var current = System.currentTimeMillis()
        val elapsed = abs(current - startTime)
        // Example gate: with maxConcurrentRequests 3 and sessionTimeoutSeconds 120, a fourth
        // opened picture or a 120 s old session passes. Three pictures at 119 s returns.
        val maxRequests = CommonUtils.maxConcurrentRequests

        // gate order: opened > limit OR elapsed-since-session-start > limit,
        // then the interstitial/reward last-display checks below.
        if (openedCount > maxRequests || elapsed >=
            CommonUtils.sessionTimeoutSeconds * 1000L
        ) {
            // take a live timestamp for the interstitial-display delta
            current = System.currentTimeMillis()
            // -1L means not yet read from prefs. The default 0 means never shown, so the delta is
            // the full current time and passes any limit.
            AdState.run { if (interstitialDisplayTime == -1L) interstitialDisplayTime = prefs().getLong("interstitial_display_time", 0L) }
            val iDelta = abs(current - AdState.interstitialDisplayTime)
            val limit = CommonUtils.reportIntervalSeconds * 1000L
            // Example: reportIntervalSeconds 60 gives a limit of 60_000 ms. An interstitial shown
            // 45_000 ms ago blocks this one.
            if (iDelta < limit) return // too soon after the last interstitial
            AdState.run { if (rewardDisplayTime == -1L) rewardDisplayTime = prefs().getLong("reward_ad_display_time", 0L) }
            val rDisplayTime = AdState.rewardDisplayTime
            // 0 means no rewarded ad is recorded, so the cooldown is skipped. A reward shown 30 s
            // ago blocks until 90 s have passed.
            if (rDisplayTime > 0L) {
                val rDelta = abs(System.currentTimeMillis() - rDisplayTime)
                val rLimit = 90_000L // 90 s reward cooldown
                if (rDelta < rLimit) return // reward cooldown
            }
        } else {
            // Returns before scene is set and before any analytics, so a gated call leaves no
            // trace.
            return // gate fails
        }

        this.scene = sceneName
        val ready =
            try {
                BannerSettings.provider()?.isInterstitialReady() == true
            } catch (e: Throwable) {
                false
            }
        if (ready) {
            // Set before the provider call, ahead of onDisplayed. It stays true if
            // showInterstitial throws.
            showing = true
            try {
                BannerSettings.provider()?.showInterstitial(requestId)
            } catch (e: Throwable) {
                // provider failures are ignored
            }
            Bundle().apply {
                putString("status", "yes")
                putString("cause_analysis", sceneName)
                Analytics.logEvent(this, "interstitial_ad_activate")
            }
        } else {
            // Starts a load instead of waiting. The activate event is logged with status "none".
            load()
            Bundle().apply {
                putString("status", "none")
                putString("cause_analysis", sceneName)
                Analytics.logEvent(this, "interstitial_ad_activate")
            }
        }
    }
}
