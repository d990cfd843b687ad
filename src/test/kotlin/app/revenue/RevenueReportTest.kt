package app.revenue

import ads.AdState
import android.os.Bundle
import app.launch.ConfigApplier
import app.usage.UsageReporter
import com.google.gson.JsonParser
import com.renleria.analysis.AnalysisGooglePlay
import com.renleria.puzzle.bean.InitBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A Custom_Revenue rule from the init config (applied by ConfigApplier) adds up the ad revenue that reaches
 * UsageReporter and reports the total to the analytics stand-in once its condition holds, next to the plain
 * revenue event of every ad and the built-in ad_revenue_001 / _003 thresholds. Banner revenue is reported once per ten
 * banners, as the total of all ten.
 */
@RunWith(RobolectricTestRunner::class)
class RevenueReportTest {
    private fun paid(revenue: Double) = Bundle().apply {
        putString("ad_uid", "unit-1")
        putString("net_name", "AppLovin")
        putDouble("revenue", revenue)
    }

    @Test fun customRevenueRuleReportsTheTotalOnceOverItsThreshold() {
        val config = JsonParser.parseString(
            """{"Custom_Revenue":[{"key":"rev_004","platform":1,"behavior":0,
                "conditions":[{"action":1,"value":0.03,"equal":1}]}]}"""
        ).asJsonObject
        runBlocking { (ConfigApplier(InitBean(config = config), null) as suspend CoroutineScope.() -> Unit)(this) }
        val events = AnalysisGooglePlay.instance.events
        events.clear()

        UsageReporter.reportAdRevenue(paid(0.02), "INTER")
        UsageReporter.reportAdRevenue(paid(0.02), "INTER")

        // (key, code, value) of each revenue event, in order
        val reported = events.filter { it.name == "ad_revenue" }.map {
            Triple(it.params!!.getString("key"), it.params!!.getInt("code"), it.params!!.getDouble("value"))
        }
        assertEquals(
            listOf(
                Triple(null, 0, 0.02), Triple("ad_revenue_001", 0, 0.02),
                Triple(null, 0, 0.02), Triple("ad_revenue_001", 0, 0.02),
                Triple("ad_revenue_003", 0, 0.04), Triple("rev_004", 4, 0.04),
            ),
            reported,
        )
    }

    @Test fun tenBannersReportTheTotalOfAllTen() {
        AdState.bannerRevenueCount = 0
        AdState.bannerRevenueTotal = 0.0
        val events = AnalysisGooglePlay.instance.events
        events.clear()

        repeat(10) { UsageReporter.reportAdRevenue(paid(0.01), "BANNER") }

        val reported = events.filter { it.name == "ad_revenue" && it.params!!.getString("key") == null }
        assertEquals(0.1, reported.single().params!!.getDouble("value"), 1e-9)
    }
}
