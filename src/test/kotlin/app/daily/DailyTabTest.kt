package app.daily

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import app.cache.CacheProvider
import app.main.HomeDriver
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** The Daily tab on home loads its first page from the server stand-in, and the next one when scrolled to the end. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DailyTabTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var home: HomeDriver

    // A new user (no cache), the stand-in running; the Daily tab opened on home.
    @Before fun openTab() {
        CacheProvider.storage().remove("daily_cache")
        ContentServerStandIn.start()
        home = HomeDriver(rule).launch()
        // Today's card (8 December 2025) with its month and day, then the month's header.
        home.tab("Daily") { home.shows("December") && home.shows("08") && home.shows("December 2025") }
    }

    private fun grid() = rule.onNode(hasScrollToIndexAction())

    @Test fun loadShowsTodayMonthHeadersAndDays() {
        home.await { home.shows("07") }
        grid().performScrollToIndex(9)
        home.await { home.shows("November 2025") }
    }

    @Test fun scrollToEndLoadsSecondPage() {
        // The server's 60 newest pictures (after the bundled ones) make 63 cells (today's card, three month headers);
        // the footer follows.
        home.await { runCatching { grid().performScrollToIndex(63) }.isSuccess }
        // The next page (offset 63) brings the rest of the feed and a September header.
        home.await { runCatching { grid().performScrollToIndex(69) }.isSuccess && home.shows("September 2025") }
    }
}
