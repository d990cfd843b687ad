/*
 * Opens a picture through openPlay, lets 1.5 s pass, stops and resumes the activity, leaves with
 * Back, then compares the picture's stored duration with the wall-clock time since opening.
 */
package app.usage

import androidx.compose.ui.test.onAllNodesWithTag
import androidx.lifecycle.Lifecycle
import app.jigsaw.play.FinishDriver
import jigsaw.store.JigsawRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A picture's play time keeps what was played before the app went to the background and came back. */
@RunWith(RobolectricTestRunner::class)
class PlayTimeAwayTest : FinishDriver() {
    @Test fun playTimeKeepsWhatWasPlayedBeforeTheAppWentToTheBackground() {
        openPlay("usage-away", "animals_3.png")
        val started = System.currentTimeMillis()
        Thread.sleep(1500)
        // CREATED stops the activity as going to the background does, and RESUMED brings it back
        // before Back is pressed.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        back()
        await(20_000) { rule.onAllNodesWithTag("play_board").fetchSemanticsNodes().isEmpty() }
        val played = System.currentTimeMillis() - started

        val duration = JigsawRepository.getAttr("usage-away").duration
        // The slack is one second: with played at least 1500 ms, the duration must reach at least
        // 500 ms, so time played before the stop has to count.
        assertTrue("play time $duration of $played ms", duration >= played - 1000)
    }
}
