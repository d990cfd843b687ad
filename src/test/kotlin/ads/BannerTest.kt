package ads

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import app.main.HomeDriver
import app.util.CommonUtils
import com.renleria.puzzle.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AdNetworkStandIn
import stubs.ContentServerStandIn

/** The banner: MainActivity shows the ad network's banner at the bottom, below home; not with the banner off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BannerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun bannerOn() {
        CommonUtils.bannerEnabled = true
    }

    // The stand-in's banner while it is in this activity's window.
    private fun bannerIn(activity: MainActivity): View? =
        AdNetworkStandIn.banner?.takeIf { it.rootView === activity.window.decorView }

    private fun windowTop(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    @Test fun bannerAtTheBottomBelowHome() {
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        val banner = bannerIn(home.activity)!!
        val content = home.activity.findViewById<View>(android.R.id.content)!!
        // Full width, 50 dp (xhdpi: 100 px), its bottom the bottom of the activity's content.
        assertEquals(content.width, banner.width)
        assertEquals(100, banner.height)
        assertEquals(windowTop(content) + content.height, windowTop(banner) + banner.height)
        // Home's bottom bar ends above it.
        val bar = rule.onAllNodesWithText("My").onLast().fetchSemanticsNode().boundsInWindow
        assertTrue(bar.bottom <= windowTop(banner))
    }

    @Test fun noBannerWhenTheBannerIsOff() {
        CommonUtils.bannerEnabled = false
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        assertNull(bannerIn(home.activity))
    }
}
