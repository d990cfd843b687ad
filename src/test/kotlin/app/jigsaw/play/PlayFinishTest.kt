package app.jigsaw.play

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.media.SoundPlayer
import coins.CoinWallet
import com.renleria.puzzle.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The last piece placed shows the confetti over the board and, once the effect is over, the complete screen
 * opens; its coins are granted as they are (Close, then OK on the dialog) and fly with the reward sound.
 */
@RunWith(RobolectricTestRunner::class)
class PlayFinishTest : FinishDriver() {
    @Test fun lastPieceShowsTheFinishEffectAndOpensTheCompleteScreen() {
        CoinWallet.totalCoins = 0
        openPlay("finish-test-effect", "animals_3.png")
        val confetti = finishPuzzle()
        assertTrue("confetti pixels: $confetti", confetti > 50)
        waitForCompleteScreen()
        save(screen(), "complete_screen")

        // Close on the reward sheet: the coins as they are (OK on the dialog), flown to the counter.
        val title = rule.onAllNodesWithText("Reward coins dialog title").fetchSemanticsNodes().first().boundsInRoot
        val close = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= title.top && it.boundsInRoot.left > title.center.x }
            .minBy { title.top - it.boundsInRoot.bottom }
        rule.onNode(SemanticsMatcher("close") { it.id == close.id }).performClick()
        rule.waitForIdle()
        rule.onNodeWithText("OK").performClick()
        await(10_000) { CoinWallet.totalCoins == 10 }
        // The coins flew with the reward sound (sound is on).
        assertTrue(shadowOf(SoundPlayer.pool!!).wasResourcePlayed(R.raw.reward_coins))
    }
}
