package app.daily

import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheProvider
import load.state.LoadInitSuccess
import load.state.LoadMoreSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentServerStandIn

/** J5: the Daily tab loads its first page from the server stand-in, and the next one when scrolled to the end. */
@RunWith(RobolectricTestRunner::class)
class DailyTabTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The tab is hosted on its own: a plain activity, a new user (no cache), the stand-in running.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            CacheProvider.storage().remove("daily_cache")
            ContentServerStandIn.start()
        }
    }).around(compose)

    /** Runs the main looper (where the server's replies resume the view model) until done or 20 s are up. */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
        compose.waitForIdle()
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun showTab(): DailyViewModel {
        compose.setContent { Content() }
        val vm = ViewModelProvider(compose.activity)[DailyViewModel::class.java]
        await { vm.state.value is LoadInitSuccess<*> }
        return vm
    }

    @Test fun loadShowsTodayMonthHeadersAndDays() {
        val vm = showTab()
        // The server's 60 newest pictures: today's card, 59 days and three month headers.
        assertEquals(63, vm.items.size)
        // Today's card (8 December 2025) with its month and day, then the month's header and its days.
        compose.onNode(hasText("December")).assertExists()
        compose.onNode(hasText("08")).assertExists()
        compose.onNode(hasText("December 2025")).assertExists()
        compose.onNode(hasText("07")).assertExists()
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(9)
        await { shows("November 2025") }
    }

    @Test fun scrollToEndLoadsSecondPage() {
        val vm = showTab()
        val grid = compose.onNode(hasScrollToIndexAction())
        // The load-more footer follows the first page's 63 cells.
        grid.performScrollToIndex(63)
        await { vm.state.value is LoadMoreSuccess<*> }
        // The next page starts at offset items.size (63, headers counted): 17 pictures and a September header.
        assertEquals(81, vm.items.size)
        assertEquals("daily-past-72", vm.items.last().uuid)
        grid.performScrollToIndex(69)
        await { shows("September 2025") }
    }
}
