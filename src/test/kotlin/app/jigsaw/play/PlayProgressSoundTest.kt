package app.jigsaw.play

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.media.SoundPlayer
import app.navigation.NavRouteOptions
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.R
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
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
 * The play screen opened as the app opens it (MainActivity, home, the play route with the picture and piece count
 * the select screen leaves in GameUpdateRef). J12: a placed piece is saved and is placed again when the picture is
 * left and reopened. J16: placing plays its sound while sound is on, and not after the settings switch turns it off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayProgressSoundTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun start() {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            idle()
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
    }

    private fun openPlay(uuid: String, file: String) {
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

    /**
     * The first tray piece on the picture's border: only a border piece snaps onto its spot by itself; an inner one
     * needs a placed neighbour (DragController.onDrop).
     */
    private fun firstTrayPiece(): Int = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt() }
        .first { it / 4 == 0 || it / 4 == 3 || it % 4 == 0 || it % 4 == 3 }

    /** Drags the tray piece with this index onto its own spot. */
    private fun placeOnItsSpot(index: Int) {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val piece = rule.onNodeWithContentDescription("piece $index")
        val from = piece.fetchSemanticsNode().boundsInRoot
        val cell = (index % 4 + 0.5f) * board.width / 4 to (index / 4 + 0.5f) * board.height / 4
        val target = Offset(board.left + cell.first - from.left, board.top + cell.second - from.top)
        piece.performTouchInput {
            down(center)
            for (i in 1..10) moveBy(Offset(0f, -8f))
            for (i in 1..10) moveTo(center + (target - center) * (i / 10f))
            up()
        }
        // The drop settles once the lift animation has run (it can outlast the gesture): the piece is on the board.
        rule.waitUntil(5_000) {
            idle()
            rule.onAllNodesWithContentDescription("board piece $index").fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun back() {
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    @Test fun leavingAndReopeningRestoresThePlacedPieces() {
        start()
        openPlay("play-test-save", "animals_3.png")
        val first = firstTrayPiece()
        placeOnItsSpot(first)
        rule.onNodeWithText("6%").assertIsDisplayed()
        back()
        // The board's list is written when the screen's view model is cleared.
        val saved = File(activity.filesDir, "jigsaw/play-test-save/progress_4x4.json")
        rule.waitUntil(5_000) { idle(); saved.isFile && saved.readText().contains("[$first]") }

        openPlay("play-test-save", "animals_3.png")
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 1)
        rule.onNodeWithContentDescription("board piece $first").assertIsDisplayed()
        rule.onNodeWithContentDescription("piece $first").assertDoesNotExist()
    }

    @Test fun placingPlaysItsSoundOnlyWhileSoundIsOn() {
        start()
        openPlay("play-test-sound", "animals_4.png")
        placeOnItsSpot(firstTrayPiece())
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

        openPlay("play-test-sound", "animals_4.png")
        shadowOf(SoundPlayer.pool!!).clearPlayed()
        placeOnItsSpot(firstTrayPiece())
        assertTrue(rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size == 2)
        assertFalse(shadowOf(SoundPlayer.pool!!).wasResourcePlayed(R.raw.piece_placed))
    }
}
