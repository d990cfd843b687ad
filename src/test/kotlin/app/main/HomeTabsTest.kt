package app.main

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** On home, each of the four tabs opens its own screen; Back on home leaves the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTabsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun eachTabOpensItsScreenAndBackLeaves() {
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        // Home opens on the Library: its top bar's title over the bottom bar's label.
        home.await { home.count("Library") == 2 }
        // Daily: today's card (8 December 2025) and its month's header.
        home.tab("Daily") { home.shows("December 2025") && home.count("Library") == 1 }
        // Collections: the catalogue of collections.
        home.tab("Collections") { home.shows("Sea life") && !home.shows("December 2025") }
        // My: its three lists, pictures in progress first.
        home.tab("My") { home.shows("In progress") && home.shows("My collections") && !home.shows("Sea life") }
        home.tab("Library") { home.count("Library") == 2 && !home.shows("In progress") }

        home.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertTrue(home.activity.isFinishing)
    }
}
