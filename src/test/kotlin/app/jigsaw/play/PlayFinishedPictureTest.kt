package app.jigsaw.play

import androidx.compose.ui.test.onAllNodesWithText
import app.game.GameUpdateRef
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.navigation.NavRouteOptions
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A picture finished before goes on to its complete screen once its pieces load (the play route's onPlay).
 * Effects run on the main clock as the app's run on its main thread, and the clock goes by hand: the complete
 * screen's effects keep Compose busy.
 */
@RunWith(RobolectricTestRunner::class)
class PlayFinishedPictureTest : PlayDriver(StandardTestDispatcher()) {
    @Test fun aFinishedPictureGoesOnToItsCompleteScreen() {
        start()
        val detail = picture("play-test-finished", "animals_5.png").apply { attr.finished = true }
        rule.mainClock.autoAdvance = false
        rule.runOnIdle {
            GameUpdateRef.update(detail, 16)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        await(20_000) {
            rule.mainClock.advanceTimeBy(32)
            rule.onAllNodesWithText("Reward coins dialog title").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
