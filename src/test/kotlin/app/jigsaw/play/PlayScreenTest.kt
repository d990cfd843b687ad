package app.jigsaw.play

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.game.GameUpdateRef
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.navigation.NavRouteOptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import piece.ImageCache
import stubs.ContentServerStandIn

/**
 * The play screen as the app opens it: MainActivity, home, then the play route with the picture and piece count that
 * the select screen's Play leaves in GameUpdateRef. The picture is downloaded from the content server stand-in
 * and cut into 16 pieces, board and tray show. Through puzzle/drag (the tray's ListDragHandler, DragController2's
 * drag layer, the board's DragController): a border piece dragged from the tray onto its spot snaps and is placed
 * (progress rises); one dropped far from its spot stays loose; its neighbour dropped as far off joins it. A download
 * that fails (the server down) ends in the error dialog, whose Retry loads the picture once the server is back.
 */
@RunWith(RobolectricTestRunner::class)
class PlayScreenTest : PlayDriver() {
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

    @Test fun dropSnapsOnItsSpotAndStaysLooseElsewhere() {
        openPlay("play-test-drag", "animals_2.png")
        // A border piece: an inner one snaps onto its spot only next to a placed neighbour (DragController.onDrop).
        val first = firstBorderTrayPiece()
        dragToSpot(first)
        rule.onNodeWithContentDescription("board piece $first").assertIsDisplayed()
        rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().let { assertTrue(it.size == 1) }
        rule.onNodeWithText("6%").assertIsDisplayed()
        screenshot("play_placed")

        val second = trayPieces().first()
        // Two cells off its spot (towards the board's middle): it stays on the board, loose.
        dragToSpot(second, dx = if (second % 4 < 2) 2f else -2f)
        rule.onNodeWithContentDescription("board piece $second").assertIsDisplayed()
        assertTrue(rule.onAllNodesWithTag("board_piece").fetchSemanticsNodes().size == 1)
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 1)
        rule.onNodeWithText("6%").assertIsDisplayed()

        // Its neighbour above or below, dropped as far off its own spot: the two join, and then move as one.
        val neighbour = if (second / 4 < 3) second + 4 else second - 4
        rule.onNodeWithTag("play_tray").performScrollToNode(hasContentDescription("piece $neighbour"))
        rule.waitForIdle()
        dragToSpot(neighbour, dx = if (second % 4 < 2) 2f else -2f)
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

    @Test fun failedDownloadShowsRetryWhichLoadsOnceTheServerIsBack() {
        start()
        ContentServerStandIn.stop()
        try {
            rule.runOnIdle {
                GameUpdateRef.update(picture("play-test-retry", "animals_1.png"), 16)
                ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
            }
            await(20_000) { rule.onAllNodesWithTag("play_error").fetchSemanticsNodes().isNotEmpty() }
            screenshot("play_load_error")
        } finally {
            ContentServerStandIn.start()
        }
        rule.onNodeWithText("Retry").performClick()
        await(20_000) { rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodesWithTag("play_error").fetchSemanticsNodes().isEmpty())
    }
}
