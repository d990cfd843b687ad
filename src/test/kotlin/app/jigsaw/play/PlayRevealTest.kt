package app.jigsaw.play

import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The last piece placed runs the finish reveal over the board; a tap on it opens the complete screen at once. */
@RunWith(RobolectricTestRunner::class)
class PlayRevealTest : FinishDriver() {
    @Test fun aTapOnTheFinishRevealOpensTheCompleteScreen() {
        openPlay("finish-test-reveal", "animals_4.png")
        placeAllButTheLast()
        assertTrue(rule.onAllNodesWithTag("play_finish_reveal").fetchSemanticsNodes().isEmpty())
        // The clock by hand from here: the confetti keeps Compose busy, and waiting for idle would outlast the 4 s.
        rule.mainClock.autoAdvance = false
        val finished = System.currentTimeMillis()
        dragToSpot(trayPieces().single()) { frames(20) }
        screenshot("play_finish_reveal")
        rule.onNodeWithTag("play_finish_reveal").performClick()
        await(3_000) { frames(1); completeScreenShows() }
        assertTrue(System.currentTimeMillis() - finished < 4_000)
    }

    private fun frames(n: Int) = repeat(n) {
        rule.mainClock.advanceTimeBy(32)
        idle()
    }
}
