/*
 * Holds shared session-timing state used by UsageLifecycleObserver and sends two kinds of
 * analytics. reportDuration logs duration_stat, attaching the current ad id and type only for
 * status 0, and clears them after every call. reportAdRevenue forwards non-banner revenue to
 * RevenueManager immediately but batches banner revenue, keeping the running count and total in
 * AdState's store so a batch survives restarts.
 */
package app.usage

import android.os.Bundle
import ads.AdState
import app.analytics.Analytics
import app.revenue.RevenueManager
import kotlinx.coroutines.Job

object UsageReporter {

    // ============================================================
    // 活跃时间统计：前后台时长上报
    // ============================================================

    var timerJob: Job? = null
    var sessionStartTime: Long = 0L
    var sessionStopTime: Long = 0L
    var secondaryStartTime: Long = 0L
    var secondaryStopTime: Long = 0L

    /** 上报时长（status=0 为暂停期间的时长并附带广告信息 / status=1 为计时期间的时长） */
    fun reportDuration(status: Int, duration: Long) {
        val params = Bundle()
        params.putLong("act_time", duration)
        params.putInt("status", status)
        if (status == 0) {
            params.putString("ad_id", adId)
            params.putString("ad_type", adType)
        }
        Analytics.logEvent(params, "duration_stat")
        // Clearing after each report means ad info set before one status-0 report is not reused by
        // a later one.
        adId = ""
        adType = ""
    }

    // ============================================================
    // 广告统计：收益上报（阈值聚合 + 即时上报）
    // 阈值聚合：BANNER 广告按 10 次累计上报一次
    // ============================================================

    var adId: String = ""
    var adType: String = ""

    /** 处理广告收益上报（BANNER 阈值聚合） */
    fun reportAdRevenue(bundle: Bundle, type: String) {
        val uid = bundle.getString("ad_uid")
        val revenue = bundle.getDouble("revenue", 0.0)
        val netName = bundle.getString("net_name")
        if (type == "BANNER") {
            // BANNER 广告：按阈值聚合上报
            if (AdState.bannerRevenueCount < 0) AdState.bannerRevenueCount = AdState.store().getInt("banner_revenue_accumulate_num", 0)
            AdState.bannerRevenueCount++
            AdState.store().putInt("banner_revenue_accumulate_num", AdState.bannerRevenueCount)

            if (AdState.bannerRevenueCount < 0) AdState.bannerRevenueCount = AdState.store().getInt("banner_revenue_accumulate_num", 0)
            // The first nine banners only add to the persisted total. The tenth adds its own
            // revenue, sends the total capped at 0.5, and resets count and total; for example, ten
            // banners of 0.06 send 0.5, not 0.6.
            if (AdState.bannerRevenueCount < 10) {
                if (AdState.bannerRevenueTotal < 0.0) AdState.bannerRevenueTotal = AdState.store().getDouble("banner_revenue_accumulate")
                AdState.bannerRevenueTotal += revenue
                AdState.store().putDouble("banner_revenue_accumulate", AdState.bannerRevenueTotal)
            } else {
                if (AdState.bannerRevenueTotal < 0.0) AdState.bannerRevenueTotal = AdState.store().getDouble("banner_revenue_accumulate")
                AdState.bannerRevenueTotal += revenue
                val capped = if (AdState.bannerRevenueTotal > 0.5) 0.5 else AdState.bannerRevenueTotal
                RevenueManager.trackRevenue(uid, netName, type, capped)
                AdState.bannerRevenueCount = 0
                AdState.store().putInt("banner_revenue_accumulate_num", 0)
                AdState.bannerRevenueTotal = 0.0
                AdState.store().putDouble("banner_revenue_accumulate", 0.0)
            }
        } else {
            // 其他类型：直接上报
            RevenueManager.trackRevenue(uid, netName, type, revenue)
        }
    }
}
