package app.jigsaw.play

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithText
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * Drives the finish as a player gets there (PlayFinishTest, CompleteScreenTest): MainActivity, home, the
 * play route with a 16-piece picture; every piece is dragged from the tray onto its spot; then the complete screen.
 *
 * Effects run on the test's main-clock dispatcher: the complete screen's navigation command, sent from the finish
 * job's IO thread, is then taken on the main thread as the app's AndroidUiDispatcher does (the default unconfined
 * effect dispatcher would resume the NavHost's collector on the sending thread).
 */
abstract class FinishDriver : PlayDriver(StandardTestDispatcher()) {
    /** start(), then the play route on this picture (with its thumbnail) in 16 pieces, the smallest layout offered. */
    override fun openPlay(uuid: String, file: String) {
        start()
        navigateToPlay(picture(uuid, file, thumb = true), pieces = 16)
    }

    /**
     * Places 15 of the 16 pieces, each onto its spot: a tray piece on the border or beside one placed before it (an
     * inner piece snaps only beside a placed neighbour), scrolling the tray on when it shows none.
     */
    protected fun placeAllButTheLast() {
        val placed = HashSet<Int>()
        while (placed.size < 15) {
            var next: Int? = null
            var scroll = 0
            while (next == null) {
                next = trayPieces().firstOrNull { i -> isBorder(i) || listOf(i - 4, i + 4, i - 1, i + 1).any { it in placed } }
                if (next == null) rule.onNodeWithTag("play_tray").performScrollToIndex(++scroll)
            }
            dragToSpot(next)
            placed += next
        }
        assertEquals(15, rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size)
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

    /** Places all the pieces; returns the most confetti pixels seen after the last drop. */
    protected fun finishPuzzle(): Int {
        placeAllButTheLast()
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
        await(10_000) { completeScreenShows() }
        // The finished picture (read by coil) fills the viewer above the reward sheet.
        val title = rule.onAllNodesWithText("Reward coins dialog title").fetchSemanticsNodes().first().boundsInRoot
        await(10_000) { pictureShows(Rect(0f, 0f, title.right, title.top)) }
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
