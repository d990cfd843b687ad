package com.renleria.puzzle

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.cache.CacheProvider
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.navigation.NavRouteOptions
import app.puzzle.stats.PuzzleStats
import app.usage.UserRecord
import ads.AdState
import debug.DebugSettings
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import settings.SoundSettings
import stubs.ContentServerStandIn
import app.main.HomeDriver

/**
 * The settings page, the browser page and the debug panel as a user reaches them: MainActivity launched by the host,
 * home, then the setting route opened through the app's top-level navigator (ShareRouter.launcher).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        rule.waitForIdle()
    }

    private fun openSettings() {
        ContentServerStandIn.start()
        activity = HomeDriver(rule).launch().activity
        ShareRouter.launcher.navigate(NavRouteOptions(SettingRoute.instance.route, null, true, false, false, false, false))
        idle()
        rule.onNodeWithText("Settings").assertIsDisplayed()
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    // The version shows; both switches turn off, are stored, and are what the sound player and the reward
    // flight read.
    @Test fun settingsTogglesPersistAndTakeEffect() {
        openSettings()
        rule.onNodeWithText("1.0.7").assertIsDisplayed()
        rule.onNodeWithText("Sound").assertIsDisplayed()
        rule.onNodeWithText("Vibrate").assertIsDisplayed()
        val switches = rule.onAllNodes(isToggleable())
        switches[0].performClick()
        switches[1].performClick()
        idle()
        switches[0].assertIsOff()
        switches[1].assertIsOff()
        assertFalse(CacheProvider.store().getBoolean("sound_enable", true))
        assertFalse(CacheProvider.store().getBoolean("vibration_enable", true))
        assertEquals(false, SoundSettings.soundEnabled())
        assertEquals(false, app.settings.UserSettings.isVibrationOn)
    }

    // Rate us opens the rate-us dialog; Share opens the system's chooser with the app's share text.
    @Test fun rateUsAndShareRows() {
        openSettings()
        rule.onNodeWithText("Rate us").performClick()
        idle()
        rule.onNodeWithText("Rate us title").assertIsDisplayed()
        rule.onNodeWithText("Cancel").performClick()
        idle()
        rule.onNodeWithText("Rate us title").assertDoesNotExist()

        rule.onNodeWithText("Share").performClick()
        idle()
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Share https://share.example/invite", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    // Privacy opens the browser page titled "Privacy", whose WebView loads the privacy page.
    @Test fun privacyOpensTheBrowserPage() {
        openSettings()
        rule.onNodeWithText("Privacy").performClick()
        idle()
        rule.onNodeWithText("Privacy").assertIsDisplayed()
        rule.onNodeWithText("Settings").assertDoesNotExist()
        val web = webView(activity.window.decorView)!!
        assertEquals("https://docs.example/privacy_policy.html", shadowOf(web).lastLoadedUrl)
    }

    // Tapping the version shows the debug banner; confirm turns debug mode on and opens the debug panel, whose
    // buttons add what their labels say; its overlay lists the events reported and the banner counts.
    @Test fun debugPanelButtonsDoWhatTheySay() {
        openSettings()
        rule.onNodeWithText("1.0.7").performClick()
        idle()
        rule.onNodeWithText("应用版本:1.0.7(1001072)").assertIsDisplayed()
        rule.onNodeWithText("confirm").performClick()
        idle()
        assertTrue(DebugSettings.debugMode.value)
        rule.onNodeWithText("测试打点回传").assertIsDisplayed()

        val activeTime = UserRecord.instance.activeUserActiveTime
        val opened = PuzzleStats.getPicOpenedCount()
        val rewarded = AdState.rewardAdsCount()
        val tips = app.usage.UserStats.completePicCount()
        rule.onNodeWithText("1小时").performClick()
        rule.onNodeWithText("开图+10").performClick()
        rule.onNodeWithText("激励+1").performClick()
        rule.onNodeWithText("使用+5").performClick()
        idle()
        assertEquals(activeTime + 60 * 60 * 1000L, UserRecord.instance.activeUserActiveTime)
        assertEquals(opened + 10, PuzzleStats.getPicOpenedCount())
        assertEquals(rewarded + 1, AdState.rewardAdsCount())
        assertEquals(tips + 5, app.usage.UserStats.completePicCount())

        // The overlay over the panel lists the events reported (a banner revenue) and the banner counts.
        rule.onNodeWithText("Banner+0.005").performClick()
        idle()
        assertTrue(rule.onAllNodesWithText("ad_revenue").fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("Banner请求次数：${AdState.requestCount()}").assertIsDisplayed()
    }
}
