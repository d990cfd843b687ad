package app.startup

import ads.DebugLoggerHub
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import app.cache.CacheProvider
import app.util.CommonUtils
import com.renleria.analysis.AnalysisGooglePlay
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdNetworkStandIn
import stubs.ContentServerStandIn

/**
 * The ads as the app runs them: MainActivity's lifecycle makes the ad controllers (AdLifecycleObserver kind 2), the start
 * loads them from the ad stand-in; entering a picture shows the "enter_paint" interstitial, Back shows "quit_paint"
 * once the interval since the last one has passed, and leaves the picture.
 */
@RunWith(RobolectricTestRunner::class)
class AdFlowTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Time passes for the composition's effects (the start's delays) and for the main looper (the ad stand-in).
    private fun pass(ms: Long) {
        rule.mainClock.advanceTimeBy(ms)
        rule.runOnIdle { idle(ms) }
        rule.waitForIdle()
    }

    private fun interstitialsShown(): List<String?> = AnalysisGooglePlay.instance.events
        .filter { it.name == "interstitial_ad_display" }.map { it.params?.getString("cause_analysis") }

    @Test fun interstitialsOnEnterAndQuitPicture() {
        // The user installed the app two minutes ago: past the newbie time (Interstitial_Ad_Newbie_Time, 60 s), so
        // interstitials may show.
        CacheProvider.store().putLong("install_time", System.currentTimeMillis() - 120_000L)
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            idle()
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        val interstitial = DebugLoggerHub.interstitial
        assertNotNull(interstitial)
        assertNotNull(DebugLoggerHub.rewarded)
        // The start loads the interstitial at ~1 s and the rewarded ad at ~3 s.
        pass(3_100)
        pass(AdNetworkStandIn.LOAD_MS + 100)
        assertTrue(AdNetworkStandIn.isInterstitialReady())
        assertTrue(AdNetworkStandIn.isRewardReady())
        // Reported by the app's MAX listeners (ads2) as the stand-in tells them.
        val events = AnalysisGooglePlay.instance.events
        assertTrue(events.any { it.name == "interstitial_ad_load" && it.params?.getString("status") == "true" })
        assertTrue(events.any { it.name == "rewarded_ad_preload" && it.params?.getString("status") == "true" })

        val uuid = "ads-test"
        val bean = JigsawBean(id = 1, uuid = uuid, srcUrl = ContentServerStandIn.baseUrl + "files/animals_1.png")
        val detail = LibraryDetail(uuid, bean, 1, "Animals", JigsawAttr().apply { this.uuid = uuid })
        rule.runOnIdle {
            GameUpdateRef.update(detail, 16)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        rule.waitUntil(20_000) {
            idle()
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty()
        }
        pass(AdNetworkStandIn.SHOW_MS + 100)
        assertEquals(listOf("enter_paint"), interstitialsShown())
        // Closed: the next one is loading.
        assertTrue(!interstitial!!.showing)

        // Back at once: too soon after the last interstitial (Interstitial_Ad_Wait_Time), none is shown.
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(10_000) { idle(); rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("enter_paint"), interstitialsShown())

        // The remote config's wait time made 1 s: once it has passed, the picture's enter and quit both show one.
        CommonUtils.reportIntervalSeconds = 1
        Thread.sleep(1_100)
        pass(AdNetworkStandIn.LOAD_MS + 100)
        rule.runOnIdle {
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        rule.waitUntil(20_000) { idle(); rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isNotEmpty() }
        pass(AdNetworkStandIn.SHOW_MS + AdNetworkStandIn.LOAD_MS + 100)
        Thread.sleep(1_100)
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(10_000) { idle(); rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("enter_paint", "enter_paint", "quit_paint"), interstitialsShown())
    }
}
