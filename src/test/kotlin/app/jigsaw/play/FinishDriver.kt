package app.jigsaw.play

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import ads.DebugLoggerHub
import ads.RewardedAdController
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import coins.CoinWallet
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.AdNetworkStandIn
import stubs.ContentServerStandIn
import kotlinx.coroutines.test.StandardTestDispatcher

/**
 * Drives the finish as a player gets there (J13, J17: PlayFinishTest, CompleteScreenTest): MainActivity, home, the
 * play route with a 4-piece picture; every piece is dragged from the tray onto its spot; then the complete screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
abstract class FinishDriver {
    // Effects run on the test's main-clock dispatcher: the complete screen's navigation command, sent from the
    // finish job's IO thread, is then taken on the main thread as the app's AndroidUiDispatcher does (the default
    // unconfined effect dispatcher would resume the NavHost's collector on the sending thread).
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    protected lateinit var activity: MainActivity

    protected fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    protected fun settle() {
        repeat(50) {
            rule.mainClock.advanceTimeBy(32)
            idle()
        }
        rule.waitForIdle()
    }

    protected fun openPlay(uuid: String, file: String) {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            idle()
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        val url = ContentServerStandIn.baseUrl + "files/$file"
        val bean = JigsawBean(id = 1, uuid = uuid, srcUrl = url).apply { thumbUrl = url }
        val detail = LibraryDetail(uuid, bean, 1, "Animals", JigsawAttr().apply { this.uuid = uuid })
        rule.runOnIdle {
            GameUpdateRef.update(detail, 4)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        rule.waitUntil(20_000) {
            idle()
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().size == 4
        }
    }

    protected fun screen(): Bitmap {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    protected fun save(bitmap: Bitmap, name: String) =
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

    /** Pixels drawn in the confetti's four colours (0xfce18a, 0xff726d, 0xf4306d, 0xb48def). */
    protected fun confettiPixels(bitmap: Bitmap): Int {
        val colours = intArrayOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.count { p ->
            colours.any { c ->
                Math.abs(Color.red(p) - (c shr 16 and 0xff)) < 6 && Math.abs(Color.green(p) - (c shr 8 and 0xff)) < 6 &&
                    Math.abs(Color.blue(p) - (c and 0xff)) < 6
            }
        }
    }

    /** Drags the tray piece with this index onto its spot on the 2×2 board; up() is left to the caller's [release]. */
    protected fun dragToSpot(index: Int, release: () -> Unit = { settle() }) {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val piece = rule.onNodeWithContentDescription("piece $index")
        val from = piece.fetchSemanticsNode().boundsInRoot
        val cell = (index % 2 + 0.5f) * board.width / 2 to (index / 2 + 0.5f) * board.height / 2
        val target = Offset(board.left + cell.first - from.left, board.top + cell.second - from.top)
        piece.performTouchInput {
            down(center)
            for (i in 1..10) moveBy(Offset(0f, -8f))
            for (i in 1..10) moveTo(center + (target - center) * (i / 10f))
            up()
        }
        release()
    }

    protected fun trayPieces(): List<Int> = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt() }

    /** Places all four pieces; returns the most confetti pixels seen after the last drop. */
    protected fun finishPuzzle(): Int {
        repeat(3) { dragToSpot(trayPieces().first()) }
        assertEquals(3, rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size)
        assertEquals(0, confettiPixels(screen()))
        assertTrue(!completeScreenShows())
        var most = 0
        dragToSpot(trayPieces().single()) {
            repeat(30) {
                rule.mainClock.advanceTimeBy(48)
                idle()
                val shot = screen()
                val n = confettiPixels(shot)
                if (n > most) {
                    most = n
                    save(shot, "play_finish_confetti")
                }
            }
        }
        return most
    }

    protected fun completeScreenShows() = rule.onAllNodesWithText("Reward coins dialog title").fetchSemanticsNodes().isNotEmpty()

    protected fun waitForCompleteScreen() {
        // The finish effect plays for PlayFinishedTimeoutJob's 4 s (real time: DelayedTaskScheduler), then the
        // complete screen opens. The confetti draws every frame while it shows, so Compose is not idle until then.
        val end = System.currentTimeMillis() + 4_500
        while (System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(32)
            idle()
            Thread.sleep(20)
        }
        settle()
        rule.waitUntil(10_000) {
            idle()
            completeScreenShows()
        }
        // The finished picture (read by coil) fills the viewer above the reward sheet.
        val title = rule.onAllNodesWithText("Reward coins dialog title").fetchSemanticsNodes().first().boundsInRoot
        rule.waitUntil(10_000) { idle(); pictureShows(Rect(0f, 0f, title.right, title.top)) }
    }

    /** The upper part of the screen shows many distinct colours: the picture, not a flat background. */
    protected fun pictureShows(area: Rect): Boolean {
        val shot = screen()
        val colours = HashSet<Int>()
        val top = area.top.toInt().coerceAtLeast(0)
        val bottom = area.bottom.toInt().coerceAtMost(shot.height)
        for (y in top until bottom step 4) for (x in 0 until shot.width step 4) colours.add(shot.getPixel(x, y) and 0xf0f0f0)
        return colours.size > 40
    }
}
