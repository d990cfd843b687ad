/*
 * Checks that the store lists its packs and that an unpaid purchase grants nothing. The test sets
 * the coin total to 137 and launches MainActivity, then waits until MainViewModel reports
 * Finished. It routes to the store and checks four price labels. It taps one pack, then compares
 * the coins and the cached "payed_hints" count with their values from before the tap.
 */
package app.launch

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.cache.CacheProvider
import app.navigation.NavRouteOptions
import app.load.LoadStatus
import coins.CoinWallet
import com.renleria.puzzle.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ContentServerStandIn

/** The store (opened as the Library's coins open it) which lists the packs with prices; buying one (billing stand-in) grants nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreTest {
    /**
     * An empty rule: it attaches to the activity that ActivityScenario launches instead of setting
     * its own content.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun storeListsPacksAndAnUnpaidBuyGrantsNothing() {
        ContentServerStandIn.start()
        CoinWallet.totalCoins = 137
        lateinit var activity: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        rule.waitUntil(20_000) {
            // Each check first runs the main looper for 50 ms, so work posted there keeps moving
            // while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
        // What the Library's coin counter does on a tap (ProgressBanner); the Library tab's body is not on home yet.
        ShareRouter.launcher.navigate(NavRouteOptions(StoreRoute.instance.route, null, true, false, false, false, false))
        rule.waitForIdle()
        rule.onNodeWithText("Store").assertIsDisplayed()
        listOf("$0.99", "$1.99", "$5.99", "$9.99").forEach { rule.onNodeWithText(it).assertIsDisplayed() }

        // Read before the tap, so the check compares against whatever count the store already
        // held.
        val hints = CacheProvider.store().getInt("payed_hints", 0)
        rule.onNodeWithText("$5.99").performClick()
        rule.waitForIdle()
        // One more second on the main looper lets any delayed purchase callbacks run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(137, CoinWallet.totalCoins)
        assertEquals(hints, CacheProvider.store().getInt("payed_hints", 0))
    }
}
