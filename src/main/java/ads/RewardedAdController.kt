package ads

import android.os.Bundle
import app.analytics.Analytics
import callbacks.AdLifecycleListener
import dispatch.HandlerHolder
import mediation.BannerSettings
import adcore.RewardedAdCallback
import res.StringRes
import ui.ToastHelper
import app.usage.UsageReporter

/**
 * Loads and shows rewarded ads: [isRewardLoaded] check → show → display
 * callback, with delayed retries of failed loads.
 *
 * Same pattern as [InterstitialAdController] but for the rewarded format, using
 * the provider's `isRewardReady` / `showRewardAd` / `loadRewardAd` and firing
 * analytics events tagged `"rewarded_ad_*"`.
 */
class RewardedAdController : RewardedAdCallback {
    /** Notified when the rewarded ad is displayed. */
    var listener: AdLifecycleListener? = null

    /** Scene of the last [show] call, used for analytics. */
    var scene: String? = null

    var loading = false

    /** Set while the host is destroyed; blocks loads and retries. */
    @Volatile
    var destroyed = false

    /**
     * Set by the lifecycle observer. While true, [scheduleLoad] only marks the
     * retry as pending unless it is forced.
     */
    var paused = false

    /** True while a retry of a failed load is wanted but has not fired yet. */
    var retryPending = false

    /**
     * Told once whether the next display paid out: true when the reward comes, false when the ad
     * is dismissed without it. Cleared when called.
     */
    var onReward: ((Boolean) -> Unit)? = null

    /** Set when the ad on-screen paid out; the SDK listener clears it when the ad is dismissed. */
    var rewarded = false
        set(value) {
            field = value
            if (value) onReward?.let { onReward = null; it(true) }
        }

    /** Scene of the ad on-screen, for analytics. */
    val cause: String? get() = scene

    /** Where the ad on-screen was asked for (the scene given to [show]); a listener checks it is its own. */
    val placement: String? get() = scene

    /** Per-controller request identity (see [InterstitialAdController.requestId]). */
    val requestId: Int = AdLifecycleListener.nextId++

    /** Deferred retry posted by [scheduleLoad]; cancelled by [cancelRetry]. */
    val retryTask: Runnable = Runnable { load() }

    /** Load (or reload) the rewarded ad unless the host is destroyed. */
    fun load() {
        if (destroyed) return
        // Clears the pending flag and any queued retry, so the retry task cannot start a second
        // load.
        cancelRetry(true)
        try {
            BannerSettings.provider()?.loadRewardAd(requestId)
        } catch (e: Throwable) {
            // provider failures are ignored
        }
    }

    /**
     * Callback fired when the rewarded ad starts rendering.
     *
     * For this controller's ad: logs the display and view events and notifies the
     * listener. In every case the reward and interstitial display times are
     * stored, so interstitial cooldowns know a rewarded ad was just shown.
     */
    override fun onDisplayed(
        id: Int,
        bundle: Bundle,
    ) {
        // Callbacks with another controller's id skip analytics, reporting and the listener.
        if (!isOwnId(id)) {
            // Another controller's ad: only the stored display times below are updated.
        } else {
            val netName = bundle.getString("net_name")
            scene?.let { sc ->
                Analytics.logEvent(
                    Bundle().apply {
                        putString("cause_analysis", sc)
                        putString("ad_platform", netName ?: "")
                    },
                    "rewarded_ad_display",
                )
            }
            scene?.let { sc ->
                Analytics.logEvent(
                    Bundle().apply { putString("cause_analysis", sc) },
                    "rewarded_ad_view",
                )
            }
            // Record the shown ad's uid and type.
            UsageReporter.adId = bundle.getString("ad_uid") ?: ""
            UsageReporter.adType = "REWARDED"
            listener?.onRewardDisplayed()
        }
        // Written for every id. Recording the interstitial time as well means, after any rewarded
        // display, show on the interstitial side is blocked by both its interval limit and the 90
        // s reward cooldown.
        AdState.run { rewardDisplayTime = System.currentTimeMillis(); prefs().putLong("reward_ad_display_time", rewardDisplayTime) }
        AdState.run { interstitialDisplayTime = System.currentTimeMillis(); prefs().putLong("interstitial_display_time", interstitialDisplayTime) }
    }

    /** Cancel the deferred rewarded retry. Drops the task; clears [retryPending] when [clearPending]. */
    fun cancelRetry(clearPending: Boolean) {
        if (clearPending) retryPending = false
        HandlerHolder.handler.removeCallbacks(retryTask)
    }

    /** True when [id] belongs to this controller instance. */
    fun isOwnId(id: Int): Boolean = requestId == id

    fun isCurrentRequest(id: Int): Boolean = isOwnId(id)

    /** A load or display failed: retry the load. */
    fun onFailure(force: Boolean) = scheduleLoad(force)

    /** An ad loaded: no retry is needed any more. */
    fun onLoadResult(loaded: Boolean) {
        if (loaded) cancelRetry(true)
    }

    /** The ad was dismissed: a screen still waiting in [onReward] gets false. */
    fun reset() {
        onReward?.let { onReward = null; it(false) }
    }

    /**
     * Schedule a rewarded load retry in 2 seconds, unless an ad is ready or the
     * host is destroyed. Without [force], a [paused] controller only marks the
     * retry as pending.
     */
    fun scheduleLoad(force: Boolean) {
        // isRewardLoaded returns false on a null or throwing provider, so a retry is still marked.
        if (isRewardLoaded()) return // already loaded
        if (destroyed) return
        retryPending = true
        if (!force && paused) return // only marked pending; the observer reschedules it later
        // Removing the task before posting keeps at most one retry queued. Passing false keeps the
        // flag set just above.
        cancelRetry(false)
        HandlerHolder.postDelayed(2_000L, retryTask)
    }

    /**
     * Attempt to show the rewarded ad.
     *
     * Shows it immediately when ready; otherwise shows a "not loaded" toast and
     * calls [load].
     */
    fun show(scene: String) {
        this.scene = scene
        // The "yes" activate event is logged even when showRewardAd throws.
        if (isRewardLoaded()) {
            var shown = true
            try {
                shown = BannerSettings.provider()?.showRewardAd(requestId) != false
            } catch (e: Throwable) {
                // provider failures are ignored
            }
            if (!shown) ToastHelper.showToast(StringRes.ad_not_loaded)
            Bundle().apply {
                putString("status", if (shown) "yes" else "none")
                putString("cause_analysis", scene)
                Analytics.logEvent(this, "rewarded_ad_activate")
            }
        } else {
            // The user sees the toast while a new load starts, so a later show can succeed.
            ToastHelper.showToast(StringRes.ad_not_loaded)
            load()
            Bundle().apply {
                putString("status", "none")
                putString("cause_analysis", scene)
                Analytics.logEvent(this, "rewarded_ad_activate")
            }
        }
    }

    /**
     * Static, so readiness can be checked without a controller instance.
     */
    companion object {
        /** The app's rewarded controller when it has an ad ready to show, else null. */
        @JvmStatic
        val currentAd: RewardedAdController?
            get() = DebugLoggerHub.rewarded?.takeIf { isRewardLoaded() }

        /** Starts loading the next rewarded ad. */
        @JvmStatic
        fun loadNext() {
            DebugLoggerHub.rewarded?.load()
        }

        /** True when the provider reports a rewarded ad is ready to show. */
        @JvmStatic
        fun isRewardLoaded(): Boolean =
            try {
                // A null provider makes this false through the comparison with true.
                BannerSettings.provider()?.isRewardReady() == true
            } catch (e: Throwable) {
                false
            }
    }
}
