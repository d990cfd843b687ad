package app.jigsaw.play

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.main.HomeDriver
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import app.theme.PlayThemeSelector
import app.theme.ThemeConfig
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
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
import stubs.ContentServerStandIn

/**
 * J15 on the play route (opened as PlayScreenTest does), through the top bar: tidy sends a loose piece back to the
 * tray; the border toggle leaves only the border pieces in the tray; a theme picked recolours the board and is still
 * the board's after leaving and reopening the picture; Back closes the picture viewer first and then quits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayControlsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity
    private val detail = LibraryDetail(
        "play-test-controls",
        JigsawBean(id = 1, uuid = "play-test-controls", srcUrl = ContentServerStandIn.baseUrl + "files/flowers_1.png"),
        1, "Flowers", JigsawAttr().apply { uuid = "play-test-controls" },
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun settle() {
        repeat(60) {
            rule.mainClock.advanceTimeBy(32)
            idle()
        }
        rule.waitForIdle()
    }

    private fun openPlay() {
        rule.runOnIdle {
            GameUpdateRef.update(detail, 16)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        HomeDriver(rule).await(20_000) {
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A tap on a top-bar control; clicks are throttled to one per 500 ms of wall time, as a person taps. */
    private fun tap(description: String) {
        Thread.sleep(600)
        rule.onNodeWithContentDescription(description).performClick()
        settle()
    }

    private fun trayIndex(node: androidx.compose.ui.semantics.SemanticsNode) =
        node.config[SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt()

    private fun isBorder(index: Int) = index / 4 == 0 || index / 4 == 3 || index % 4 == 0 || index % 4 == 3

    /** The board's own colour, just inside its top-left corner. */
    private fun boardColour(): Int {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap.getPixel(board.left.toInt() + 3, board.top.toInt() + 3)
    }

    @Test fun tidyBorderFilterThemeAndBack() {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        HomeDriver(rule).await(20_000) {
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        openPlay()

        // A piece dropped in the board's middle, off its spot, stays loose; tidy sends it back to the tray.
        val loose = trayIndex(rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().first())
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val piece = rule.onNodeWithContentDescription("piece $loose")
        val from = piece.fetchSemanticsNode().boundsInRoot
        val target = Offset(board.center.x - from.left, board.center.y - from.top)
        piece.performTouchInput {
            down(center)
            for (i in 1..10) moveBy(Offset(0f, -8f))
            for (i in 1..10) moveTo(center + (target - center) * (i / 10f))
            up()
        }
        settle()
        assertEquals(1, rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size)
        tap("clear layout")
        assertEquals(0, rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size)
        // The tray is rebuilt once the flight is over ("task_clear_layout", 800 ms).
        HomeDriver(rule).await(5_000) {
            settle()
            runCatching { rule.onNodeWithTag("play_tray").performScrollToNode(hasContentDescription("piece $loose")) }.isSuccess
        }

        // Border pieces only: the tray holds the 12 border pieces of the 4 x 4 and no inner one.
        tap("border pieces only")
        val shown = HashSet<Int>()
        for (i in 0 until 12) {
            rule.onNodeWithTag("play_tray").performScrollToIndex(i)
            rule.waitForIdle()
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().forEach { shown.add(trayIndex(it)) }
        }
        assertEquals(12, shown.size)
        assertTrue("only border pieces: $shown", shown.all { isBorder(it) })

        // A theme: the board takes its colour, and the choice is kept.
        @Suppress("UNCHECKED_CAST") val theme = (PlayThemeSelector.themes as List<ThemeConfig>)[2]
        val before = boardColour()
        tap("themes")
        tap("theme ${theme.info.id}")
        // A tap outside the picker closes it.
        rule.onNodeWithTag("play_board").performClick()
        settle()
        val themed = boardColour()
        assertTrue("the board's colour changes: $before -> $themed", themed != before)
        assertEquals(theme.info.id, PlayThemeSelector.selectedTheme().info.id)

        // Back: the viewer is closed first; the next Back quits the picture.
        tap("view picture")
        rule.onNodeWithContentDescription("view picture").assertIsSelected()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        settle()
        rule.onNodeWithContentDescription("view picture").assertIsNotSelected()
        rule.onNodeWithTag("play_board").assertIsDisplayed()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        HomeDriver(rule).await(20_000) {
            settle()
            rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isEmpty()
        }

        // Reopened, the picture is on the chosen theme.
        openPlay()
        settle()
        assertEquals(themed, boardColour())
    }
}
