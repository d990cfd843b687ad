package app.jigsaw.play

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import app.main.HomeDriver
import app.theme.PlayThemeSelector
import app.theme.ThemeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The play route's controls (opened as PlayScreenTest does), through the top bar: tidy sends a loose piece back to the
 * tray; the border toggle leaves only the border pieces in the tray; a theme picked recolours the board and is still
 * the board's after leaving and reopening the picture; the picture viewer shows over the board and hides again; Back
 * closes the viewer first and then quits. The bar's controls are whole, side by side.
 */
@RunWith(RobolectricTestRunner::class)
class PlayControlsTest : PlayDriver() {
    override fun await(timeoutMs: Long, done: () -> Boolean) = HomeDriver(rule).await(timeoutMs, done)

    private fun openPlay() = navigateToPlay(picture("play-test-controls", "flowers_1.png", category = "Flowers", thumb = true))

    private fun bounds(description: String) = rule.onNodeWithContentDescription(description).fetchSemanticsNode().boundsInRoot

    /** A tap on a top-bar control; clicks are throttled to one per 500 ms of wall time, as a person taps. */
    private fun tap(description: String) {
        Thread.sleep(600)
        rule.onNodeWithContentDescription(description).performClick()
        settle(60)
    }

    /** The board's own colour, just inside its top-left corner. */
    private fun boardColour(): Int {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        return screen().getPixel(board.left.toInt() + 3, board.top.toInt() + 3)
    }

    @Test fun tidyBorderFilterThemeAndBack() {
        start()
        openPlay()
        // The top bar's controls, whole (48 dp, 96 px, each) and side by side.
        val controls = listOf("back", "clear layout", "border pieces only", "view picture", "themes", "tips").map { bounds(it) }
        controls.drop(1).forEach { assertEquals(96f, it.height, 1f); assertTrue(it.width >= 96f) }
        controls.zipWithNext { a, b -> assertTrue("$a left of $b", a.right <= b.left) }
        screenshot("play_top_bar")

        // A piece dropped in the board's middle, off its spot, stays loose; tidy sends it back to the tray.
        val loose = trayPieces().first()
        dragTo(loose, { board -> board.center }) { settle(60) }
        assertEquals(1, rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size)
        tap("clear layout")
        assertEquals(0, rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size)
        // The tray is rebuilt once the flight is over ("task_clear_layout", 800 ms).
        await(5_000) {
            settle(60)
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
        settle(60)
        val themed = boardColour()
        assertTrue("the board's colour changes: $before -> $themed", themed != before)
        assertEquals(theme.info.id, PlayThemeSelector.selectedTheme().info.id)

        // The viewer shows the picture over the board; a second tap hides it.
        tap("view picture")
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        assertTrue("over the board: ${bounds("picture viewer")} / $board", bounds("picture viewer").overlaps(board))
        screenshot("play_viewer")
        tap("view picture")
        assertEquals(0, rule.onAllNodesWithContentDescription("picture viewer").fetchSemanticsNodes().size)

        // Back: the viewer is closed first; the next Back quits the picture.
        tap("view picture")
        rule.onNodeWithContentDescription("view picture").assertIsSelected()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        settle(60)
        rule.onNodeWithContentDescription("view picture").assertIsNotSelected()
        assertEquals(0, rule.onAllNodesWithContentDescription("picture viewer").fetchSemanticsNodes().size)
        rule.onNodeWithTag("play_board").assertIsDisplayed()
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        await(20_000) {
            settle(60)
            rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isEmpty()
        }

        // Reopened, the picture is on the chosen theme.
        openPlay()
        settle(60)
        assertEquals(themed, boardColour())
    }
}
