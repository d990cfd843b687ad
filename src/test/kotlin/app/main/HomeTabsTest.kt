package app.main

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.launch.MainViewModel
import app.load.LoadStatus
import com.renleria.puzzle.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** J3: on home, each of the four tabs opens its own screen; Back on home leaves the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTabsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    /** Lets the host run (the main looper, where replies land) until [done] or 20 s are up. */
    private fun await(done: () -> Boolean) = rule.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    private fun count(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size
    private fun shows(text: String) = count(text) > 0

    // The bottom bar's cell is the last node with its label.
    private fun tab(label: String, screenShows: () -> Boolean) {
        rule.onAllNodes(hasText(label)).onLast().performClick()
        await(screenShows)
    }

    @Test fun eachTabOpensItsScreenAndBackLeaves() {
        ContentServerStandIn.start()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        await { ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished }
        // Home opens on the Library: its top bar's title over the bottom bar's label.
        await { count("Library") == 2 }
        // Daily: today's card (8 December 2025) and its month's header.
        tab("Daily") { shows("December 2025") && count("Library") == 1 }
        // Collections: the catalogue of collections.
        tab("Collections") { shows("Sea life") && !shows("December 2025") }
        // My: its three lists, pictures in progress first.
        tab("My") { shows("In progress") && shows("My collections") && !shows("Sea life") }
        tab("Library") { count("Library") == 2 && !shows("In progress") }

        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertTrue(activity.isFinishing)
    }
}
