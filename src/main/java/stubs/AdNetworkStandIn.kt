/*
 * Stand-in for the ad network SDK (AppLovin MAX with Amazon bidding), which is not rebuilt. It serves
 * no ads and calls no server: a load is ready after LOAD_MS; showing a ready ad reports it displayed
 * (earning nothing), a rewarded ad then pays out, and the ad is dismissed after SHOW_MS. It reports
 * these events to the app's MAX listeners (ads2.InterstitialAdListener / RewardedAdListener), which
 * pass them on to the registered controllers, as the SDK does. Its banner is a plain white view of the banner's size
 * (BANNER, LEADER on tablets) at the bottom of the container it is shown in.
 */
package stubs

import adcore.AdsConfig
import adcore.AdsProvider
import adcore.BannerCallback
import adcore.InterstitialCallback
import adcore.RewardedAdCallback
import ads2.InterstitialAdListener
import ads2.RewardedAdListener
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import dispatch.HandlerHolder
import display.WindowUtils
import java.lang.ref.SoftReference

object AdNetworkStandIn : AdsProvider() {
    const val LOAD_MS = 500L
    const val SHOW_MS = 1_000L

    // Heights of MAX's BANNER (320x50) and LEADER (728x90) formats, in dp.
    const val BANNER_HEIGHT_DP = 50
    const val LEADER_HEIGHT_DP = 90

    private var interstitialReady = false
    private var rewardReady = false
    private var shownCount = 0

    /** The banner shown last, while it is attached. */
    var banner: View? = null
        private set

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
        RewardedAdListener.references.clear()
    }

    /** Drops the interstitial and every interstitial listener. */
    fun destroyInterstitial() {
        interstitialReady = false
        InterstitialAdListener.listeners.clear()
    }

    /** Lets go of the context. */
    fun release() {
        context = null
    }

    /** An ad the stand-in "serves". */
    private class StandInAd(private val format: String, private val uid: String) : MaxAd {
        override fun getAdUnitId() = "standin-$format"
        override fun getNetworkName() = "StandIn"
        override fun getRevenue() = 0.0
        override fun getFormat() = format
        override fun getCreativeId() = uid
    }

    private val reward = object : MaxReward {
        override fun getLabel() = "reward"
        override fun getAmount() = 1
    }

    private fun nextAd(format: String): MaxAd = StandInAd(format, "standin-${++shownCount}")

    override fun loadInterstitial(requestId: Int) {
        // Load callbacks are matched against this request (as ads2.AppLovinAdManager does).
        InterstitialAdListener.interstitialLoadId = requestId
        HandlerHolder.postDelayed(LOAD_MS, Runnable {
            interstitialReady = true
            InterstitialAdListener.onAdLoaded(nextAd("INTER"))
        })
    }

    override fun isInterstitialReady(): Boolean = interstitialReady

    override fun showInterstitial(requestId: Int): Boolean {
        if (!interstitialReady) {
            loadInterstitial(requestId)
            return false
        }
        interstitialReady = false
        InterstitialAdListener.interstitialShowId = requestId
        val ad = nextAd("INTER")
        HandlerHolder.postDelayed(0L, Runnable {
            InterstitialAdListener.onAdDisplayed(ad)
            InterstitialAdListener.onAdRevenuePaid(ad)
        })
        HandlerHolder.postDelayed(SHOW_MS, Runnable { InterstitialAdListener.onAdHidden(ad) })
        return true
    }

    override fun addInterstitialListener(listener: InterstitialCallback) {
        synchronized(InterstitialAdListener.listeners) {
            if (InterstitialAdListener.listeners.none { it.get() == listener }) {
                InterstitialAdListener.listeners.add(SoftReference(listener))
            }
        }
    }

    override fun removeInterstitialListener(listener: InterstitialCallback) {
        synchronized(InterstitialAdListener.listeners) {
            InterstitialAdListener.listeners.removeAll { it.get() == listener }
        }
    }

    override fun loadRewardAd(requestId: Int) {
        RewardedAdListener.preloadRequestId = requestId
        HandlerHolder.postDelayed(LOAD_MS, Runnable {
            rewardReady = true
            RewardedAdListener.onAdLoaded(nextAd("REWARDED"))
        })
    }

    override fun isRewardReady(): Boolean = rewardReady

    override fun showRewardAd(requestId: Int): Boolean {
        if (!rewardReady) {
            loadRewardAd(requestId)
            return false
        }
        rewardReady = false
        RewardedAdListener.displayRequestId = requestId
        val ad = nextAd("REWARDED")
        HandlerHolder.postDelayed(0L, Runnable {
            RewardedAdListener.onAdDisplayed(ad)
            RewardedAdListener.onAdRevenuePaid(ad)
        })
        HandlerHolder.postDelayed(SHOW_MS, Runnable {
            // The user watched to the end: the ad pays out, then it is dismissed.
            RewardedAdListener.onUserRewarded(ad, reward)
            RewardedAdListener.onAdHidden(ad)
        })
        return true
    }

    override fun addRewardAdListener(listener: RewardedAdCallback) {
        synchronized(RewardedAdListener.references) {
            if (RewardedAdListener.references.none { it.get() == listener }) {
                RewardedAdListener.references.add(SoftReference(listener))
            }
        }
    }

    override fun removeRewardAdListener(listener: RewardedAdCallback) {
        synchronized(RewardedAdListener.references) {
            RewardedAdListener.references.removeAll { it.get() == listener }
        }
    }

    override fun showBanner(bannerContainer: FrameLayout, listener: BannerCallback) {
        hideBanner()
        // Full width, the format's height, bottom and centred horizontally, on white (as ActionRunnable case 8 lays it out).
        val heightDp = if (WindowUtils.isTablet) LEADER_HEIGHT_DP else BANNER_HEIGHT_DP
        val height = (heightDp * bannerContainer.resources.displayMetrics.density + 0.5f).toInt()
        val view = View(bannerContainer.context)
        view.setBackgroundColor(-1)
        bannerContainer.removeAllViews()
        bannerContainer.addView(view, FrameLayout.LayoutParams(-1, height, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        banner = view
    }

    override fun hideBanner() {
        banner?.let { (it.parent as ViewGroup?)?.removeView(it) }
        banner = null
    }
}
