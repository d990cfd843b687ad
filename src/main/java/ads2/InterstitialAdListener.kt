/*
 * One shared MAX listener for the interstitial ad, passing its load, display, click, close and
 * revenue events to each registered InterstitialCallback that its SoftReference still holds. Each
 * handler casts the callback to InterstitialAdController. Load events use interstitialLoadId and
 * the rest use interstitialShowId, and isOwnId decides which controller the event belongs to.
 * AppLovinAdManager sets these ids before each load or show, so they only hold the latest request.
 * Each loop holds the lock on listeners, the same lock the manager's add and remove methods take.
 */
package ads2

import android.os.Bundle

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError

import java.lang.ref.SoftReference

import ads.AdState
import ads.InterstitialAdController
import adcore.InterstitialCallback
import utils.AdBundleHelper.toBundle
import utils.AdBundleHelper.errorBundle as toErrorBundle
import app.analytics.Analytics
import app.usage.UsageReporter

object InterstitialAdListener : MaxAdListener, MaxAdRevenueListener {
    @JvmField
    val listeners = ArrayList<SoftReference<InterstitialCallback>>()

    @JvmField
    var interstitialLoadId: Int = 10000

    @JvmField
    var interstitialShowId: Int = 10000

    /**
     * Logs interstitial_ad_press only for the owning controller, and only when it has a scene,
     * which is sent as cause_analysis.
     */
    override fun onAdClicked(ad: MaxAd) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialShowId
                toBundle(ad)
                val controller = listener as InterstitialAdController
                if (controller.isOwnId(adInfo)) {
                    val scene = controller.scene
                    if (scene != null) {
                        val params = Bundle().apply {
                            putString("cause_analysis", scene)
                        }
                        Analytics.logEvent(params, "interstitial_ad_press")
                    }
                }
            }
        }
        ad.getNetworkName()
    }

    /**
     * The owning controller's showing flag is cleared before scheduleLoad(false) is called, so the
     * failed show no longer counts as on screen.
     */
    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialShowId
                toErrorBundle(ad, maxError)
                val controller = listener as InterstitialAdController
                if (controller.isOwnId(adInfo)) {
                    controller.showing = false
                    controller.scheduleLoad(false)
                }
            }
        }
        maxError.getMessage()
    }

    /**
     * onDisplayed and onClosed reach each live controller without an isOwnId check; each one gets
     * the show id and the bundle.
     */
    override fun onAdDisplayed(maxAd: MaxAd) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialShowId
                val infoMap = toBundle(maxAd)
                (listener as InterstitialAdController).onDisplayed(adInfo, infoMap)
            }
        }
        maxAd.getNetworkName()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialShowId
                val infoMap = toBundle(maxAd)
                (listener as InterstitialAdController).onClosed(adInfo, infoMap)
            }
        }
        maxAd.getNetworkName()
    }

    /**
     * A failed load logs status "false" and calls scheduleLoad(false), both only for the
     * controller owning the load id.
     */
    override fun onAdLoadFailed(adId: String, maxError: MaxError) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialLoadId
                toErrorBundle(null, maxError)
                val controller = listener as InterstitialAdController
                if (controller.isOwnId(adInfo)) {
                    val params = Bundle().apply {
                        putString("status", "false")
                    }
                    Analytics.logEvent(params, "interstitial_ad_load")
                    controller.scheduleLoad(false)
                }
            }
        }
        maxError.getMessage()
    }

    /**
     * The success event is logged only for the owning controller, but cancelRetry(true) runs on
     * each live controller.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialLoadId
                toBundle(maxAd)
                val controller = listener as InterstitialAdController
                if (controller.isOwnId(adInfo)) {
                    val params = Bundle().apply {
                        putString("status", "true")
                    }
                    Analytics.logEvent(params, "interstitial_ad_load")
                }
                controller.cancelRetry(true)
            }
        }
        maxAd.getNetworkName()
    }

    /**
     * For the owning controller, revenue is recorded in AdState and then reported under "INTER".
     */
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        synchronized(listeners) {
            for (ref in listeners) {
                val listener = ref.get() ?: continue
                val adInfo = interstitialShowId
                val infoMap = toBundle(maxAd)
                val controller = listener as InterstitialAdController
                if (controller.isOwnId(adInfo)) {
                    AdState.recordRevenue()
                    UsageReporter.reportAdRevenue(infoMap, "INTER")
                }
            }
        }
        maxAd.getRevenue()
    }
}
