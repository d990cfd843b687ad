package app.jigsaw.play

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import piece.ImageCache
import stubs.ContentServerStandIn

/**
 * The play screen as the app opens it: MainActivity, home, then the play route with the picture and piece count that
 * the select screen's Play leaves in GameUpdateRef. J10: the picture is downloaded from the content server stand-in
 * and cut into 16 pieces, board and tray show. J11, through puzzle/drag (the tray's ListDragHandler, DragController2's
 * drag layer, the board's DragController): a border piece dragged from the tray onto its spot snaps and is placed
 * (progress rises); one dropped far from its spot stays loose; its neighbour dropped as far off joins it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets a drop's animations and delayed steps (puzzle.drag: fly-in, snap, join, at most about a second) run. */
    private fun settle() {
        repeat(50) {
            rule.mainClock.advanceTimeBy(32)
            idle()
        }
        rule.waitForIdle()
    }

    private fun openPlay(uuid: String, file: String) {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            idle()
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        val bean = JigsawBean(id = 1, uuid = uuid, srcUrl = ContentServerStandIn.baseUrl + "files/$file")
        val detail = LibraryDetail(uuid, bean, 1, "Animals", JigsawAttr().apply { this.uuid = uuid })
        rule.runOnIdle {
            GameUpdateRef.update(detail, 16)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        rule.waitUntil(20_000) {
            idle()
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun screenshot(name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test fun loadsAndCutsThePicture() {
        openPlay("play-test-load", "animals_1.png")
        assertTrue(ImageCache.hasCachedImages("play-test-load", null))
        rule.onNodeWithTag("play_board").assertIsDisplayed()
        // 16 pieces in the tray, the last one too.
        rule.onNodeWithTag("play_tray").performScrollToIndex(15)
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithTag("play_tray").performScrollToIndex(0)
        screenshot("play_loaded")
    }

    /** Drags the tray piece with this index to its own spot moved by (dx, dy) cells. */
    private fun dragToSpot(index: Int, dx: Float, dy: Float) {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val piece = rule.onNodeWithContentDescription("piece $index")
        val from = piece.fetchSemanticsNode().boundsInRoot
        val cell = (index % 4 + 0.5f + dx) * board.width / 4 to (index / 4 + 0.5f + dy) * board.height / 4
        val target = Offset(board.left + cell.first - from.left, board.top + cell.second - from.top)
        piece.performTouchInput {
            down(center)
            // Up out of the tray first: the tray starts a drag on a vertical pull.
            for (i in 1..10) moveBy(Offset(0f, -8f))
            for (i in 1..10) moveTo(center + (target - center) * (i / 10f))
            up()
        }
        settle()
    }

    @Test fun dropSnapsOnItsSpotAndStaysLooseElsewhere() {
        openPlay("play-test-drag", "animals_2.png")
        // A border piece: an inner one snaps onto its spot only next to a placed neighbour (DragController.onDrop).
        val first = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt() }
            .first { it / 4 == 0 || it / 4 == 3 || it % 4 == 0 || it % 4 == 3 }
        dragToSpot(first, 0f, 0f)
        rule.onNodeWithContentDescription("board piece $first").assertIsDisplayed()
        rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().let { assertTrue(it.size == 1) }
        rule.onNodeWithText("6%").assertIsDisplayed()
        screenshot("play_placed")

        val second = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().first()
            .config[androidx.compose.ui.semantics.SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt()
        // Two cells off its spot (towards the board's middle): it stays on the board, loose.
        dragToSpot(second, if (second % 4 < 2) 2f else -2f, 0f)
        rule.onNodeWithContentDescription("board piece $second").assertIsDisplayed()
        assertTrue(rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size == 1)
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 1)
        rule.onNodeWithText("6%").assertIsDisplayed()

        // Its neighbour above or below, dropped as far off its own spot: the two join, and then move as one.
        val neighbour = if (second / 4 < 3) second + 4 else second - 4
        rule.onNodeWithTag("play_tray").performScrollToNode(hasContentDescription("piece $neighbour"))
        rule.waitForIdle()
        dragToSpot(neighbour, if (second % 4 < 2) 2f else -2f, 0f)
        assertTrue(rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size == 2)
        val before = listOf(second, neighbour).map { rule.onNodeWithContentDescription("board piece $it").fetchSemanticsNode().boundsInRoot }
        rule.onNodeWithContentDescription("board piece $second").performTouchInput {
            down(center)
            for (i in 1..10) moveBy(Offset(0f, 6f))
            up()
        }
        settle()
        val after = listOf(second, neighbour).map { rule.onNodeWithContentDescription("board piece $it").fetchSemanticsNode().boundsInRoot }
        val moved = after.zip(before) { a, b -> a.top - b.top }
        assertTrue("both pieces moved: $moved", moved.all { it > 20f } && kotlin.math.abs(moved[0] - moved[1]) < 1f)
        screenshot("play_joined")
    }
}
