package app.jigsaw.play

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.media.SoundPlayer
import app.navigation.NavRouteOptions
import com.renleria.puzzle.R
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The play screen opened as the app opens it (MainActivity, home, the play route with the picture and piece count
 * the select screen leaves in GameUpdateRef). A placed piece is saved and is placed again when the picture is
 * left and reopened. Placing plays its sound while sound is on, and not after the settings switch turns it off.
 */
@RunWith(RobolectricTestRunner::class)
class PlayProgressSoundTest : PlayDriver() {
    /** Drags the tray piece with this index onto its own spot. */
    private fun placeOnItsSpot(index: Int) = dragToSpot(index) {
        // The drop settles once the lift animation has run (it can outlast the gesture): the piece is on the board.
        await(5_000) { rule.onAllNodesWithContentDescription("board piece $index").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun leavingAndReopeningRestoresThePlacedPieces() {
        openPlay("play-test-save", "animals_3.png")
        val first = firstBorderTrayPiece()
        placeOnItsSpot(first)
        rule.onNodeWithText("6%").assertIsDisplayed()
        back()
        // The board's list is written when the screen's view model is cleared.
        val saved = File(activity.filesDir, "jigsaw/play-test-save/progress_4x4.json")
        await(5_000) { saved.isFile && saved.readText().contains("[$first]") }

        navigateToPlay(picture("play-test-save", "animals_3.png"))
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 1)
        rule.onNodeWithContentDescription("board piece $first").assertIsDisplayed()
        rule.onNodeWithContentDescription("piece $first").assertDoesNotExist()
    }

    @Test fun placingPlaysItsSoundOnlyWhileSoundIsOn() {
        openPlay("play-test-sound", "animals_4.png")
        placeOnItsSpot(firstBorderTrayPiece())
        val pool = shadowOf(SoundPlayer.pool!!)
        assertTrue(pool.wasResourcePlayed(R.raw.piece_placed))
        back()

        // The settings page's sound switch off.
        rule.runOnIdle {
            ShareRouter.launcher.navigate(NavRouteOptions(SettingRoute.instance.route, null, true, false, false, false, false))
        }
        rule.waitForIdle()
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.waitForIdle()
        back()

        navigateToPlay(picture("play-test-sound", "animals_4.png"))
        shadowOf(SoundPlayer.pool!!).clearPlayed()
        placeOnItsSpot(firstBorderTrayPiece())
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 2)
        assertFalse(shadowOf(SoundPlayer.pool!!).wasResourcePlayed(R.raw.piece_placed))
    }
}
