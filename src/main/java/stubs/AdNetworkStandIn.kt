/*
 * Stand-in for the ad network SDK (AppLovin MAX with Amazon bidding), which is not rebuilt. It serves
 * no ads and calls no server: a load is ready after LOAD_MS; showing a ready ad reports it displayed,
 * a rewarded ad then pays out, and the ad is dismissed after SHOW_MS. It passes these events to the
 * registered controllers the way the app's MAX listeners (ads2) do.
 */
package stubs

import adcore.AdsConfig
import adcore.AdsProvider
import adcore.InterstitialCallback
import adcore.RewardedAdCallback
import ads.InterstitialAdController
import ads.RewardedAdController
import android.content.Context
import android.os.Bundle
import dispatch.HandlerHolder

object AdNetworkStandIn : AdsProvider() {
    const val LOAD_MS = 500L
    const val SHOW_MS = 1_000L

    private val interstitialListeners = ArrayList<InterstitialCallback>()
    private val rewardListeners = ArrayList<RewardedAdCallback>()
    private var interstitialReady = false
    private var rewardReady = false
    private var shownCount = 0

    // What app/startup/AdLifecycleObserver kind 3 reads of the ad manager it stands for (ads2.AppLovinAdManager):
    // the keys, a context for the SDK start, the Amazon loader (this, as the stand-in also does the bidding) and the
    // load/show flags it resets after release.
    val config = AdsConfig()
    var context: Context? = null
    val amazonLoader: AdNetworkStandIn get() = this
    val loadFlags = LoadFlags()

    class LoadFlags {
        var loading = false
        var showing = false
    }

    /** Drops the rewarded ad and every rewarded listener. */
    fun destroyReward() {
        rewardReady = false
        rewardListeners.clear()
    }

    /** Drops the interstitial and every interstitial listener. */
    fun destroyInterstitial() {
        interstitialReady = false
        interstitialListeners.clear()
    }

    /** Lets go of the context. */
    fun release() {
        context = null
    }

    /** What the SDK tells about a shown ad. */
    private fun adInfo(type: String): Bundle = Bundle().apply {
        putString("net_name", "StandIn")
        putString("ad_uid", "standin-${++shownCount}")
        putString("type", type)
        putDouble("revenue", 0.0)
    }

    override fun loadInterstitial(requestId: Int) {
        HandlerHolder.postDelayed(LOAD_MS, Runnable {
            interstitialReady = true
            // Loaded: every controller drops its pending retry.
            interstitialListeners.toList().forEach { (it as InterstitialAdController).cancelRetry(true) }
        })
    }

    override fun isInterstitialReady(): Boolean = interstitialReady

    override fun showInterstitial(requestId: Int): Boolean {
        if (!interstitialReady) {
            loadInterstitial(requestId)
            return false
        }
        interstitialReady = false
        val info = adInfo("INTER")
        HandlerHolder.postDelayed(0L, Runnable {
            interstitialListeners.toList().forEach { it.onDisplayed(requestId, info) }
        })
        HandlerHolder.postDelayed(SHOW_MS, Runnable {
            interstitialListeners.toList().forEach { it.onClosed(requestId, info) }
        })
        return true
    }

    override fun addInterstitialListener(listener: InterstitialCallback) {
        if (listener !in interstitialListeners) interstitialListeners.add(listener)
    }

    override fun removeInterstitialListener(listener: InterstitialCallback) {
        interstitialListeners.remove(listener)
    }

    override fun loadRewardAd(requestId: Int) {
        HandlerHolder.postDelayed(LOAD_MS, Runnable {
            rewardReady = true
            rewardListeners.toList().forEach { (it as RewardedAdController).onLoadResult(true) }
        })
    }

    override fun isRewardReady(): Boolean = rewardReady

    override fun showRewardAd(requestId: Int): Boolean {
        if (!rewardReady) {
            loadRewardAd(requestId)
            return false
        }
        rewardReady = false
        val info = adInfo("REWARDED")
        HandlerHolder.postDelayed(0L, Runnable {
            rewardListeners.toList().forEach { it.onDisplayed(requestId, info) }
        })
        HandlerHolder.postDelayed(SHOW_MS, Runnable {
            val controllers = rewardListeners.toList().map { it as RewardedAdController }
            // The user watched to the end: the ad pays out, then it is dismissed.
            controllers.filter { it.isCurrentRequest(requestId) }.forEach { it.rewarded = true }
            controllers.filter { it.isCurrentRequest(requestId) }.forEach { controller ->
                if (controller.rewarded) controller.listener?.onRewarded()
                controller.rewarded = false
                controller.listener?.onClosed()
                controller.reset()
            }
        })
        return true
    }

    override fun addRewardAdListener(listener: RewardedAdCallback) {
        if (listener !in rewardListeners) rewardListeners.add(listener)
    }

    override fun removeRewardAdListener(listener: RewardedAdCallback) {
        rewardListeners.remove(listener)
    }
}
