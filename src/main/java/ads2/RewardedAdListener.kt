/*
 * Forwards AppLovin MAX rewarded-ad and revenue events to every live RewardedAdCallback held in
 * references, casting each one to RewardedAdController. Load events are matched against
 * preloadRequestId through isCurrentRequest. Click, display-failure, hide, reward and revenue
 * events are matched against displayRequestId, so only the controller that owns that request
 * reacts. onUserRewarded sets the controller's rewarded flag, and onAdHidden later turns that flag
 * into onRewarded before onClosed. Every handler iterates while holding the lock on references, so
 * code that adds or removes callbacks must lock the same list.
 */
package ads2

import ads.AdState
import ads.RewardedAdController
import app.analytics.Analytics
import android.os.Bundle
import app.usage.UsageReporter
import adcore.RewardedAdCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import java.lang.ref.SoftReference
import utils.AdBundleHelper

object RewardedAdListener : MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * Soft references let a registered callback be garbage collected, and each handler skips
     * cleared entries through the ref.get() null check.
     */
    val references = ArrayList<SoftReference<RewardedAdCallback>>()
    /**
     * Both ids start at 10000 and are only read in this object. Each handler passes one of them to
     * isCurrentRequest to pick the controller the event belongs to.
     */
    var preloadRequestId = 10000
    var displayRequestId = 10000

    override fun onAdClicked(ad: MaxAd) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    AdBundleHelper.toBundle(ad)
                    val controller = it as RewardedAdController
                    // The click is logged only for the current display request and only when the
                    // controller has a non-null cause.
                    if (controller.isCurrentRequest(displayRequestId)) {
                        val cause = controller.cause
                        if (cause != null) {
                            val bundle = Bundle()
                            bundle.putString("cause_analysis", cause)
                            Analytics.logEvent(bundle, "rewarded_ad_press")
                        }
                    }
                }
            }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    AdBundleHelper.errorBundle(ad, error)
                    val controller = it as RewardedAdController
                    // A display failure reaches onFailure(false) only on the controller that owns
                    // the display request.
                    if (controller.isCurrentRequest(displayRequestId)) {
                        controller.onFailure(false)
                    }
                }
            }
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    // Unlike the other handlers, this one does no isCurrentRequest check. It
                    // passes the display id and the ad bundle straight to onDisplayed.
                    val bundle = AdBundleHelper.toBundle(ad)
                    (it as RewardedAdController).onDisplayed(displayRequestId, bundle)
                }
            }
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    AdBundleHelper.toBundle(ad)
                    val controller = it as RewardedAdController
                    if (controller.isCurrentRequest(displayRequestId)) {
                        // The rewarded flag set by onUserRewarded is read before it is cleared.
                        // This makes onRewarded fire before onClosed, and reset runs last. Moving
                        // the clear or reset earlier would drop the reward callback.
                        if (controller.rewarded) {
                            controller.listener?.onRewarded()
                        }
                        controller.rewarded = false
                        controller.listener?.onClosed()
                        controller.reset()
                    }
                    // Both the reward and interstitial display times are stamped in AdState and in
                    // prefs. This runs for each live reference, whether or not it matches the
                    // display request.
                    val rewardTime = System.currentTimeMillis()
                    AdState.rewardDisplayTime = rewardTime
                    AdState.prefs().putLong("reward_ad_display_time", rewardTime)
                    val interstitialTime = System.currentTimeMillis()
                    AdState.interstitialDisplayTime = interstitialTime
                    AdState.prefs().putLong("interstitial_display_time", interstitialTime)
                }
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    AdBundleHelper.errorBundle(null, error)
                    val controller = it as RewardedAdController
                    // A preload failure is logged with status "false" before the owning controller
                    // is told through onFailure(false).
                    if (controller.isCurrentRequest(preloadRequestId)) {
                        val bundle = Bundle()
                        bundle.putString("status", "false")
                        Analytics.logEvent(bundle, "rewarded_ad_preload")
                        controller.onFailure(false)
                    }
                }
            }
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    AdBundleHelper.toBundle(ad)
                    val controller = it as RewardedAdController
                    if (controller.isCurrentRequest(preloadRequestId)) {
                        val bundle = Bundle()
                        bundle.putString("status", "true")
                        Analytics.logEvent(bundle, "rewarded_ad_preload")
                    }
                    // onLoadResult(true) runs for every live controller, while the preload
                    // analytics event above fires only for the current request.
                    controller.onLoadResult(true)
                }
            }
        }
        ad.networkName
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    val bundle = AdBundleHelper.toBundle(ad)
                    // Revenue is reported with the "REWARDED" label only for the controller owning
                    // the display request.
                    if ((it as RewardedAdController).isCurrentRequest(displayRequestId)) {
                        AdState.onRevenuePaid()
                        UsageReporter.reportAdRevenue(bundle, "REWARDED")
                    }
                }
            }
        }
        ad.revenue
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The reward bundle is built once, outside the lock, and extended with the reward's label
        // and amount.
        val rewardBundle = AdBundleHelper.toBundle(ad)
        rewardBundle.putString("label", reward.label)
        rewardBundle.putInt("amount", reward.amount)
        synchronized(references) {
            references.forEach { ref ->
                ref.get()?.let {
                    val controller = it as RewardedAdController
                    if (controller.isCurrentRequest(displayRequestId)) {
                        // Setting rewarded here is what lets onAdHidden call onRewarded when the
                        // ad closes.
                        controller.rewarded = true
                        val cause = controller.cause
                        if (cause != null) {
                            val bundle = Bundle()
                            bundle.putString("cause_analysis", cause)
                            Analytics.logEvent(bundle, "rewarded_ad_receive")
                        }
                    }
                }
            }
        }
        reward.amount
    }
}
