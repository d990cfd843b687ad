package com.renleria.puzzle

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.cache.CacheProvider
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.SettingRoute
import app.media.SoundPlayer
import app.puzzle.stats.PuzzleStats
import androidx.compose.ui.test.isToggleable
import com.renleria.analysis.AnalysisGooglePlay
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRoute
import app.navigation.NavRouteOptions
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.LibraryDetail
import java.time.Duration
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.channels.Channel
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
import session.PlaySession
import stubs.ContentServerStandIn

/**
 * The select screen as a user meets it: from home a picture opens the select screen; the wheel picks a piece count; Play opens
 * the play route with that count (the wheel's numbers and "Piece" label whole above the button); with saved progress a
 * new count first asks "start new?", a sheet that Cancel or a drag down dismisses.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SelectScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Starts the app, waits for home and opens the picture the way the Daily tab does. */
    private fun openPicture(progress: Int, piece: Int): LibraryDetail {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            idle()
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        val uuid = "select-test-$progress"
        val attr = JigsawRepository.getAttr(uuid).apply { this.progress = progress; this.piece = piece }
        JigsawRepository.saveAttr(attr)
        val detail = LibraryDetail(uuid, JigsawBean(uuid = uuid), 1, "", attr)
        PlaySession.setDetail(detail)
        ShareRouter.openPuzzle(detail)
        rule.waitUntil(10_000) { idle(); rule.onAllNodes(hasText("Piece")).fetchSemanticsNodes().isNotEmpty() }
        return detail
    }

    private fun hasText(text: String) = androidx.compose.ui.test.hasText(text)

    /** A tap on a button (its clicks are throttled to one per 500 ms of wall time). */
    private fun tap(text: String) {
        Thread.sleep(600)
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** One wheel cell to the left: the next larger count comes to the centre. */
    private fun swipeWheelFrom(count: String) {
        rule.onNodeWithText(count).performTouchInput {
            swipeLeft(startX = centerX, endX = centerX - 120.dp.toPx(), durationMillis = 1000)
        }
        rule.waitForIdle()
    }

    /** Catches the navigator's next command instead of the NavHost. */
    private fun nextRoute(action: () -> Unit): NavRoute {
        val channel = Channel<NavRoute>(Channel.UNLIMITED)
        val hostChannel = ShareRouter.launcher.target
        ShareRouter.launcher.target = channel
        try {
            action()
            rule.waitForIdle()
        } finally {
            ShareRouter.launcher.target = hostChannel
        }
        return channel.tryReceive().getOrThrow()
    }

    @Test fun wheelPicksTheCountAndPlayOpensThePlayRoute() {
        openPicture(progress = 0, piece = 36)
        rule.onNodeWithText("Continue").assertExists()
        // The wheel's numbers and its "Piece" label show whole, above the button.
        val button = rule.onNodeWithText("Continue").fetchSemanticsNode().boundsInRoot
        for (text in listOf("36", "Piece")) {
            val bounds = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
            assertTrue("$text above the button: $bounds / $button", bounds.bottom <= button.top)
        }
        val root = activity.window.decorView
        val shot = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(shot))
        java.io.File("target/screenshots/select_bottom_bar.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        swipeWheelFrom("36")
        val route = nextRoute { tap("Play") }
        assertEquals(PlayRoute.instance.route, (route as NavRouteOptions).route)
        assertEquals(64, GameUpdateRef.pieceCount)
        assertEquals(64, CacheProvider.store().getInt("last_piece", 0))
    }

    @Test fun savedProgressAsksStartNewBeforeANewCount() {
        val detail = openPicture(progress = 40, piece = 36)
        // The saved layout continues as it is.
        val resumed = nextRoute { tap("Continue") }
        assertEquals(PlayRoute.instance.route, (resumed as NavRouteOptions).route)
        assertEquals(36, GameUpdateRef.pieceCount)
        assertEquals(40, detail.attr.progress)
        // Another count asks first; Cancel keeps the progress.
        swipeWheelFrom("36")
        tap("Play")
        tap("Cancel")
        assertEquals(0, rule.onAllNodes(hasText("Select start new")).fetchSemanticsNodes().size)
        assertEquals(40, detail.attr.progress)
        // The sheet dragged down goes too.
        tap("Play")
        rule.onNodeWithText("Select start new").performTouchInput { swipeDown(centerY, centerY + 300f, 400) }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodes(hasText("Select start new")).fetchSemanticsNodes().size)
        assertEquals(40, detail.attr.progress)
        // Start new: progress cleared, the play route opens with the new count.
        tap("Play")
        val restarted = nextRoute { tap("Select start new") }
        assertEquals(PlayRoute.instance.route, (restarted as NavRouteOptions).route)
        assertEquals(64, GameUpdateRef.pieceCount)
        assertEquals(0, JigsawRepository.getAttr(detail.uuid).progress)
    }

    /** The select screen is reported with the pictures opened so far; its wheel sounds while sound is on. */
    @Test fun selectScreenIsReportedAndItsWheelSoundsOnlyWhileSoundIsOn() {
        val events = AnalysisGooglePlay.instance.events
        val before = events.count { it.name == "picture_select_page" }
        val detail = openPicture(progress = 0, piece = 36)
        val report = events.last { it.name == "picture_select_page" }.params!!
        assertEquals("select-test-0", report.getString("id"))
        assertEquals(PuzzleStats.getPicOpenedCount(), report.getInt("img_number"))
        assertTrue(shadowOf(SoundPlayer.pool!!).wasResourcePlayed(R.raw.wheel_tick))

        // The settings page's sound switch off, then the picture again.
        ShareRouter.launcher.navigate(NavRouteOptions(SettingRoute.instance.route, null, true, false, false, false, false))
        rule.waitForIdle()
        rule.onAllNodes(isToggleable())[0].performClick()
        shadowOf(SoundPlayer.pool!!).clearPlayed()
        ShareRouter.openPuzzle(detail)
        rule.waitUntil(10_000) { idle(); events.count { it.name == "picture_select_page" } == before + 2 }
        assertFalse(shadowOf(SoundPlayer.pool!!).wasResourcePlayed(R.raw.wheel_tick))
    }
}
