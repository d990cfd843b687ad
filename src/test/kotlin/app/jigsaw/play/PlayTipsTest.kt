package app.jigsaw.play

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.main.HomeDriver
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/**
 * J14 on the play route (opened as PlayScreenTest does): a new player sees the tips guide; the top bar's tips button
 * flies the next piece onto its spot and uses one of the three free hints; once none is left it plays the rewarded ad
 * (the ad stand-in), which adds the hints of its reward.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayTipsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun settle() {
        repeat(60) {
            rule.mainClock.advanceTimeBy(32)
            idle()
        }
        rule.waitForIdle()
    }

    private fun openPlay(uuid: String, file: String) {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        HomeDriver(rule).await(20_000) {
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        val bean = JigsawBean(id = 1, uuid = uuid, srcUrl = ContentServerStandIn.baseUrl + "files/$file")
        val detail = LibraryDetail(uuid, bean, 1, "Animals", JigsawAttr().apply { this.uuid = uuid })
        rule.runOnIdle {
            GameUpdateRef.update(detail, 16)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        HomeDriver(rule).await(20_000) {
            rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A tap on the tips button; its click is throttled to one per 500 ms of wall time, as a person taps. */
    private fun tapTips() {
        Thread.sleep(600)
        rule.onNodeWithContentDescription("tips").performClick()
    }

    private fun placed() = rule.onAllNodesWithTag("board_piece_placed").fetchSemanticsNodes().size

    @Test fun hintPlacesTheNextPieceAndTheRewardedAdAddsHints() {
        openPlay("play-test-tips", "animals_3.png")
        // The new-user guide comes after Tips_Guide_Wait_Time (10 s) of play.
        HomeDriver(rule).await(30_000) {
            rule.onAllNodesWithContentDescription("tips guide").fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("3").assertIsDisplayed()

        tapTips()
        settle()
        assertEquals(2, placed())
        rule.onNodeWithText("2").assertIsDisplayed()
        rule.onNodeWithText("12%").assertIsDisplayed()
        assertEquals(0, rule.onAllNodesWithContentDescription("tips guide").fetchSemanticsNodes().size)

        repeat(2) {
            tapTips()
            settle()
        }
        assertEquals(6, placed())
        assertEquals(0, rule.onAllNodesWithText("1").fetchSemanticsNodes().size)

        // None left: the rewarded ad plays and pays out; its hints are added once the "+N" reward has shown.
        tapTips()
        HomeDriver(rule).await(20_000) {
            settle()
            rule.onAllNodesWithText("5").fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(6, placed())
    }
}
