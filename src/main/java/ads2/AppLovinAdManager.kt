/*
 * Wraps AppLovin MAX interstitial, rewarded and banner ads behind AdsProvider, keeping at most one
 * lazily built wrapper per format in the fields below. Interstitial and rewarded loads first send
 * an Amazon DTB video bid request after each new wrapper is built, using flags on adState; after
 * that they call the MAX ad's loadAd directly. SDK events go to the shared listener objects, which
 * pass them on to the callbacks registered through the add and remove methods as soft references.
 * The destroy methods unhook the SDK listeners, clear the registered callbacks and reset the
 * flags, so the next getter builds a fresh ad and the next load bids again. The show methods need
 * a live activity, and they start a load when the ad is not ready.
 */
package ads2

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk

import java.lang.ref.SoftReference

import adcore.AdsConfig
import adcore.AdsProvider
import adcore.BannerCallback
import adcore.InterstitialCallback
import adcore.RewardedAdCallback
import amazon.InterstitialDtbCallback
import app.ads.ActionRunnable
import app.init.AppInitializer
import app.init.RewardedDtbCallback
import app.startup.AdLifecycleObserver
import appstate.AppContextHolder
import threading.HandlerHolder
import util.AdLifecycleListener

class AppLovinAdManager : AdsProvider() {

    /**
     * Null until getInterstitialWrapper first runs, and null again after destroyInterstitial.
     */
    @JvmField
    var interstitialWrapper: AdWrapper? = null

    /**
     * Stays null while no live activity exists, because MaxRewardedAd.getInstance needs an
     * activity; a later getter call tries again.
     */
    @JvmField
    var rewardWrapper: AdWrapper? = null

    @JvmField
    var bannerWrapper: BannerWrapper? = null

    /**
     * initialized records whether the interstitial's first Amazon bid has been sent, and ready
     * records the same for the rewarded ad; each is cleared when its wrapper is built or
     * destroyed.
     */
    @JvmField
    var adState: AppInitializer = AppInitializer()

    /**
     * Sets destroyed and unhooks both SDK listeners before destroy(), so no callback reaches a
     * released view. BannerAdListener's static callbacks are cleared because that one object
     * serves every banner.
     */
    fun destroyBanner() {
        bannerWrapper?.run {
            destroyed = true
            banner?.let { adView ->
                AdLifecycleListener.detachBanner(adView)
                adView.setListener(null)
                adView.setRevenueListener(null)
                adView.destroy()
            }
            banner = null
            showing = false
            BannerAdListener.bannerListener = null
            BannerAdListener.adLoadedCallback = null
        }
        bannerWrapper = null
    }

    /**
     * Takes the list's lock and skips a callback that is already present, so adding the same
     * callback twice leaves one entry. Soft references let a callback be collected; the listener
     * loops then skip its entry.
     */
    override fun addInterstitialListener(listener: InterstitialCallback) {
        synchronized(InterstitialAdListener.listeners) {
            if (InterstitialAdListener.listeners.none { it.get() == listener }) {
                InterstitialAdListener.listeners.add(SoftReference(listener))
            }
        }
    }

    override fun addRewardAdListener(listener: RewardedAdCallback) {
        synchronized(RewardedAdListener.references) {
            if (RewardedAdListener.references.none { it.get() == listener }) {
                RewardedAdListener.references.add(SoftReference(listener))
            }
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        lifecycle.a(AdLifecycleObserver(this, 3))
    }

    /**
     * Uses the application context. Clearing initialized here makes the first load of every new ad
     * go through the Amazon bid.
     */
    fun getInterstitialWrapper(): AdWrapper? {
        if (interstitialWrapper == null) {
            adState.initialized = false
            val context = AppContextHolder.appContext
            val ad = MaxInterstitialAd(getConfig().interstitialAdUnitId, context)
            ad.setListener(InterstitialAdListener)
            ad.setRevenueListener(InterstitialAdListener)
            interstitialWrapper = AdWrapper().apply { this.ad = ad }
        }
        return interstitialWrapper
    }

    /**
     * ready is cleared even when no wrapper is built; with no usable activity the method returns
     * null.
     */
    fun getRewardWrapper(): AdWrapper? {
        if (rewardWrapper == null) {
            adState.ready = false
            val activity = AppContextHolder.activity?.let {
                if (it.isFinishing() || it.isDestroyed()) null else it
            }
            if (activity != null) {
                val ad = MaxRewardedAd.getInstance(getConfig().rewardAdUnitId, activity)
                ad.setListener(RewardedAdListener)
                ad.setRevenueListener(RewardedAdListener)
                rewardWrapper = AdWrapper().apply { this.ad = ad }
            }
        }
        return rewardWrapper
    }

    /**
     * Clears every registered interstitial callback, so callers must add their listeners again
     * after a destroy.
     */
    fun destroyInterstitial() {
        interstitialWrapper?.run {
            destroyed = true
            (ad as MaxInterstitialAd?)?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            ad = null
            InterstitialAdListener.listeners.clear()
        }
        interstitialWrapper = null
        adState.initialized = false
    }

    fun destroyReward() {
        rewardWrapper?.run {
            destroyed = true
            (ad as MaxRewardedAd?)?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            ad = null
            RewardedAdListener.references.clear()
        }
        rewardWrapper = null
        adState.ready = false
    }

    /**
     * Only detaches the view; the wrapper and ad stay alive, unlike in destroyBanner.
     */
    override fun hideBanner() {
        bannerWrapper?.banner?.let { adView ->
            AdLifecycleListener.detachBanner(adView)
        }
    }

    override fun init(context: Context, config: AdsConfig) {
        super.init(context, config)
        // adState keeps the same config, and loadInterstitial and loadRewardAd read the Amazon
        // slot ids from it.
        adState.init(context, config)
        setContext(context)
    }

    override fun isInterstitialReady(): Boolean {
        // Builds the interstitial wrapper as a side effect; returns false when the ad is null.
        return (getInterstitialWrapper()?.ad as MaxInterstitialAd?)?.isReady() ?: false
    }

    override fun isRewardReady(): Boolean {
        // Can return false just because there is no live activity to build the rewarded ad.
        return (getRewardWrapper()?.ad as MaxRewardedAd?)?.isReady() ?: false
    }

    /**
     * Stores requestId so InterstitialAdListener can match load events through isOwnId. For
     * example, the first call after creation sees initialized false, sets it and sends a 320x480
     * video bid; the second call sees it true and calls loadAd, unless the wrapper is destroyed.
     */
    override fun loadInterstitial(requestId: Int) {
        InterstitialAdListener.interstitialLoadId = requestId
        getInterstitialWrapper()?.let { wrapper ->
            if (adState.initialized) {
                if (!wrapper.destroyed) {
                    (wrapper.ad as MaxInterstitialAd?)?.loadAd()
                }
            } else {
                // The first load goes through an Amazon video bid request
                adState.initialized = true

                // The flag is set before the asynchronous bid, so calls made while the bid is
                // pending go to the direct loadAd branch and do not send a second bid.
                DTBAdRequest().apply {
                    setSizes(
                        DTBAdSize.DTBVideo(
                            320,
                            480,
                            adState.getConfig().interstitialSlotId
                        )
                    )
                }.loadAd(
                    InterstitialDtbCallback(wrapper, 2)
                )
            }
        }
    }

    /**
     * Same pattern as loadInterstitial, but uses the ready flag and rewardSlotId; it does nothing
     * when getRewardWrapper finds no live activity.
     */
    override fun loadRewardAd(requestId: Int) {
        RewardedAdListener.preloadRequestId = requestId

        getRewardWrapper()?.let { wrapper ->
            if (adState.ready) {
                if (!wrapper.destroyed) {
                    (wrapper.ad as MaxRewardedAd?)?.loadAd()
                }
            } else {
                // The first load goes through an Amazon video bid request
                adState.ready = true

                DTBAdRequest().apply {
                    setSizes(
                        DTBAdSize.DTBVideo(
                            320,
                            480,
                            adState.getConfig().rewardSlotId
                        )
                    )
                }.loadAd(
                    RewardedDtbCallback(wrapper, 1)
                )
            }
        }
    }

    /**
     * Removes only the first matching entry and breaks right away, so the loop does not go on over
     * the list it just changed. Entries whose callback was collected stay in the list.
     */
    override fun removeInterstitialListener(listener: InterstitialCallback) {
        synchronized(InterstitialAdListener.listeners) {
            for (ref in InterstitialAdListener.listeners) {
                if (ref.get() == listener) {
                    InterstitialAdListener.listeners.remove(ref)
                    break
                }
            }
        }
    }

    override fun removeRewardAdListener(listener: RewardedAdCallback) {
        synchronized(RewardedAdListener.references) {
            for (ref in RewardedAdListener.references) {
                if (ref.get() == listener) {
                    RewardedAdListener.references.remove(ref)
                    break
                }
            }
        }
    }

    override fun setUserIdentifier(userIdentifier: String) {
        // Does nothing while getContext() yields null.
        getContext()?.let { context ->
            AppLovinSdk.getInstance(context)
                .setUserIdentifier(userIdentifier)
        }
    }

    override fun showBanner(bannerContainer: FrameLayout, listener: BannerCallback) {
        // Banner work touches views, so it must run on the main thread.
        val showTask = ActionRunnable(this, bannerContainer, listener, 8)

        // Run directly on the main thread, otherwise post to the main handler
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTask.run()
        } else {
            // Queued work runs after this method has returned.
            HandlerHolder.mainHandler.value.post(showTask)
        }
    }

    /**
     * Returns true only when showAd was called. When the ad is not ready it loads with the same
     * requestId and returns false; with no usable activity it returns false and loads nothing.
     */
    override fun showInterstitial(requestId: Int): Boolean {
        val activity = AppContextHolder.activity?.let {
            if (it.isFinishing() || it.isDestroyed()) null else it
        } ?: return false

        // Set before showing so that display, click and revenue events are matched to this
        // request.
        InterstitialAdListener.interstitialShowId = requestId
        getInterstitialWrapper()?.let { wrapper ->
            if (isInterstitialReady()) {
                (wrapper.ad as MaxInterstitialAd?)?.showAd(activity)
                return true
            } else {
                loadInterstitial(requestId)
            }
        }
        return false
    }

    override fun showMediationDebugger(context: Context) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

    /**
     * Mirrors showInterstitial for the rewarded ad, storing displayRequestId and falling back to
     * loadRewardAd.
     */
    override fun showRewardAd(requestId: Int): Boolean {
        val activity = AppContextHolder.activity?.let {
            if (it.isFinishing() || it.isDestroyed()) null else it
        } ?: return false

        RewardedAdListener.displayRequestId = requestId
        getRewardWrapper()?.let { wrapper ->
            if (isRewardReady()) {
                (wrapper.ad as MaxRewardedAd?)?.showAd(activity)
                return true
            } else {
                loadRewardAd(requestId)
            }
        }
        return false
    }
}
