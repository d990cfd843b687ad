package ads

import app.cache.CacheProvider
import app.cache.KeyValueStore
import app.session.condition.EventType
import app.tracking.AnalyticsTracker

/**
 * When the last interstitial and rewarded ads were shown (`System.currentTimeMillis`), kept in the
 * key-value store under "interstitial_display_time" and "reward_ad_display_time". -1 means not yet
 * read from the store.
 */
object AdState {
    @JvmField
    var interstitialDisplayTime = -1L

    @JvmField
    var rewardDisplayTime = -1L

    @JvmStatic
    fun prefs(): KeyValueStore = CacheProvider.store()

    /** The same store, under the name the revenue code reads. */
    @JvmStatic
    fun store(): KeyValueStore = CacheProvider.store()

    // Banner revenue not yet reported (UsageReporter): how many banners and how much; -1 means not yet read.
    @JvmField
    var bannerRevenueCount = -1

    @JvmField
    var bannerRevenueTotal = -1.0

    // Banner statistics since the last "banner_stat" report, kept in the store.
    @JvmStatic fun requestCount(): Int = prefs().getInt("banner_requests_num", 0)
    @JvmStatic fun setRequestCount(value: Int) = prefs().putInt("banner_requests_num", value)
    @JvmStatic fun impressionCount(): Int = prefs().getInt("banner_impressions_num", 0)
    @JvmStatic fun setImpressionCount(value: Int) = prefs().putInt("banner_impressions_num", value)
    @JvmStatic fun loadFailureCount(): Int = prefs().getInt("banner_load_failure_num", 0)
    @JvmStatic fun setLoadFailureCount(value: Int) = prefs().putInt("banner_load_failure_num", value)
    @JvmStatic fun showFailureCount(): Int = prefs().getInt("banner_show_failure_num", 0)
    @JvmStatic fun setShowFailureCount(value: Int) = prefs().putInt("banner_show_failure_num", value)

    /** Interstitials that paid (recordRevenue), read by the Custom_Event conditions. */
    @JvmStatic fun interAdsCount(): Int = prefs().getInt("inter_ads_count", 0)

    /** Rewarded ads that paid (onRevenuePaid). */
    @JvmStatic fun rewardAdsCount(): Int = prefs().getInt("reward_ads_count", 0)

    @JvmStatic
    fun recordRevenue() {
        prefs().putInt("inter_ads_count", interAdsCount() + 1)
        AnalyticsTracker.track(EventType.InterAds)
    }

    @JvmStatic
    fun onRevenuePaid() {
        prefs().putInt("reward_ads_count", rewardAdsCount() + 1)
        AnalyticsTracker.track(EventType.RewardAds)
    }
}
