package app.jigsaw.play

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.main.HomeDriver
import app.util.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tips on the play route (opened as PlayScreenTest does): a new player sees the tips guide; the top bar's tips button
 * flies the next piece onto its spot and uses one of the three free hints; once none is left it plays the rewarded ad
 * (the ad stand-in), which shows "+N tips" and adds the N hints of its reward.
 */
@RunWith(RobolectricTestRunner::class)
class PlayTipsTest : PlayDriver() {
    override fun await(timeoutMs: Long, done: () -> Boolean) = HomeDriver(rule).await(timeoutMs, done)

    /** A tap on the tips button; its click is throttled to one per 500 ms of wall time, as a person taps. */
    private fun tapTips() {
        Thread.sleep(600)
        rule.onNodeWithContentDescription("tips").performClick()
    }

    private fun placed() = rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size

    @Test fun hintPlacesTheNextPieceAndTheRewardedAdAddsHints() {
        openPlay("play-test-tips", "animals_3.png")
        // The new-user guide comes after Tips_Guide_Wait_Time (10 s) of play.
        await(30_000) {
            rule.onAllNodesWithContentDescription("tips guide").fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("3").assertIsDisplayed()

        tapTips()
        settle(60)
        assertEquals(2, placed())
        rule.onNodeWithText("2").assertIsDisplayed()
        rule.onNodeWithText("12%").assertIsDisplayed()
        assertEquals(0, rule.onAllNodesWithContentDescription("tips guide").fetchSemanticsNodes().size)

        repeat(2) {
            tapTips()
            settle(60)
        }
        assertEquals(6, placed())
        assertEquals(0, rule.onAllNodesWithText("1").fetchSemanticsNodes().size)

        // None left: the rewarded ad plays and pays out; its hints are added once the "+N" reward has shown.
        tapTips()
        await(20_000) { rule.onAllNodesWithText("+${CommonUtils.hintReward}").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("tips reward").assertIsDisplayed()
        screenshot("play_tips_reward")
        await(20_000) {
            settle(60)
            rule.onAllNodesWithText("5").fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(0, rule.onAllNodesWithContentDescription("tips reward").fetchSemanticsNodes().size)
        assertEquals(6, placed())
    }
}
