/*
 * Receives MAX banner view events and revenue events as one shared object, and mostly acts only
 * while bannerListener is set; destroyBanner clears it. Clicks and display failures send analytics
 * events at most once every two seconds each, with the timestamps kept on UsageReporter. Displays,
 * display failures and load failures raise counters in AdState. Once the request count reaches 20,
 * they log a banner_stat summary and zero the impression and failure counters, and each of these
 * events then calls Tracker.flush. onAdLoaded is the only callback that runs without a banner
 * listener; it hands the ad's bundle to adLoadedCallback.
 */
package ads2

import android.os.Bundle

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.ironsource.sdk.controller.z_2

import kotlin.math.abs

import ads.AdState
import adcore.BannerCallback
import adinfo.toBundle
import adinfo.toErrorBundle
import app.analytics.Analytics
import app.usage.UsageReporter
import tracking.Tracker

object BannerAdListener : MaxAdViewAdListener, MaxAdRevenueListener {
    @JvmField
    var bannerListener: BannerCallback? = null

    @JvmField
    var adLoadedCallback: z_2? = null

    override fun onAdExpanded(maxAd: MaxAd) {
        if (bannerListener != null) {
            toBundle(maxAd)
        }
        maxAd.getNetworkName()
    }

    override fun onAdClicked(maxAd: MaxAd) {
        if (bannerListener != null) {
            val bundle = toBundle(maxAd)
            // pendingDurationMs holds the time of the last logged click. A click is logged when
            // none has been recorded or more than 2000 ms have passed. For example, after a logged
            // click at t, a click at t+1500 is skipped and one at t+2500 is logged and resets the
            // stamp.
            if (UsageReporter.pendingDurationMs <= 0L ||
                abs(System.currentTimeMillis() - UsageReporter.pendingDurationMs) > 2000L
            ) {
                UsageReporter.pendingDurationMs = System.currentTimeMillis()
                val params = Bundle().apply {
                    putString("ad_net", bundle.getString("net_name"))
                    val dspName = bundle.getString("dsp_name")
                    // A missing or blank dsp_name is sent as "empty", so the dsp parameter is
                    // always present.
                    val dspValue = when {
                        dspName == null -> "empty"
                        dspName.isBlank() -> "empty"
                        else -> dspName
                    }
                    putString("dsp", dspValue)
                }
                Analytics.logEvent(params, "banner_click")
            }
        }
        maxAd.getNetworkName()
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
        if (bannerListener != null) {
            toBundle(maxAd)
        }
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        if (bannerListener != null) {
            val bundle = toErrorBundle(maxAd, maxError)
            // The failure is counted before the threshold check, so the summary includes it.
            AdState.setShowFailureCount(AdState.showFailureCount() + 1)
            // For example, with requestCount at 20, impressions 15, load failures 3 and show
            // failures 2, the summary carries those four numbers, and then the impression and both
            // failure counters go back to 0.
            if (AdState.requestCount() >= 20) {
                val summary = Bundle().apply {
                    putInt("requests_num", AdState.requestCount())
                    putInt("impressions_num", AdState.impressionCount())
                    putInt("load_failure_num", AdState.loadFailureCount())
                    putInt("show_failure_num", AdState.showFailureCount())
                }
                Analytics.logEvent(summary, "banner_stat")
                AdState.setImpressionCount(0)
                AdState.setShowFailureCount(0)
                AdState.setLoadFailureCount(0)
            }
            Tracker.flush()
            // pendingCount throttles display-failure events with the same 2000 ms rule, apart from
            // the click stamp.
            if (UsageReporter.pendingCount <= 0L ||
                abs(System.currentTimeMillis() - UsageReporter.pendingCount) > 2000L
            ) {
                UsageReporter.pendingCount = System.currentTimeMillis()
                val params = Bundle().apply {
                    putString("status", "failed")
                    putString("ad_net", bundle.getString("net_name"))
                    val dspName = bundle.getString("dsp_name")
                    val dspValue = when {
                        dspName == null -> "empty"
                        dspName.isBlank() -> "empty"
                        else -> dspName
                    }
                    putString("dsp", dspValue)
                }
                Analytics.logEvent(params, "banner_display")
            }
        }
        maxAd.getNetworkName()
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        if (bannerListener != null) {
            toBundle(maxAd)
            // The impression is counted before the threshold check, so the summary includes it.
            AdState.setImpressionCount(AdState.impressionCount() + 1)
            if (AdState.requestCount() >= 20) {
                val summary = Bundle().apply {
                    putInt("requests_num", AdState.requestCount())
                    putInt("impressions_num", AdState.impressionCount())
                    putInt("load_failure_num", AdState.loadFailureCount())
                    putInt("show_failure_num", AdState.showFailureCount())
                }
                Analytics.logEvent(summary, "banner_stat")
                AdState.setImpressionCount(0)
                AdState.setShowFailureCount(0)
                AdState.setLoadFailureCount(0)
            }
            Tracker.flush()
        }
        maxAd.getNetworkName()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        if (bannerListener != null) {
            Bundle()
        }
        maxAd.getNetworkName()
    }

    override fun onAdLoadFailed(adId: String, maxError: MaxError) {
        // Only the ad unit id is available here, not a MaxAd, so this failure is only counted and
        // not logged per network.
        if (bannerListener != null) {
            Bundle()
            AdState.setLoadFailureCount(AdState.loadFailureCount() + 1)
            if (AdState.requestCount() >= 20) {
                val summary = Bundle().apply {
                    putInt("requests_num", AdState.requestCount())
                    putInt("impressions_num", AdState.impressionCount())
                    putInt("load_failure_num", AdState.loadFailureCount())
                    putInt("show_failure_num", AdState.showFailureCount())
                }
                Analytics.logEvent(summary, "banner_stat")
                AdState.setImpressionCount(0)
                AdState.setShowFailureCount(0)
                AdState.setLoadFailureCount(0)
            }
            Tracker.flush()
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // Runs whether or not a banner listener is set.
        val bundle = toBundle(maxAd)
        adLoadedCallback?.invoke(bundle)
        maxAd.getNetworkName()
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        if (bannerListener != null) {
            // Revenue is reported under "BANNER" only while a banner listener is attached.
            UsageReporter.reportAdRevenue(toBundle(maxAd), "BANNER")
        }
    }
}
