package app.puzzle.banner

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.main.HomeDriver
import app.navigation.NavRouteOptions
import app.puzzle.stats.PuzzleStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** The rate-us dialog on home (HomeScreenLambda mode 2), as the bundled config's Rating_Guide_Images (5) sets it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateUsTest {
    @get:Rule val rule = createEmptyComposeRule()

    // With four finished pictures home shows no dialog; once the fifth is finished, home shows it when the user
    // comes back; Rate opens the store page, Cancel closes the dialog.
    @Test fun rateDialogOnHomeAtTheFifthFinishedPicture() {
        ContentServerStandIn.start()
        PuzzleStats.prefs().putInt("game_finished_pic_count", 4)
        val home = HomeDriver(rule).launch()
        assertFalse(home.shows("Rate us title"))

        // What a finished picture records (PuzzleGameViewModel), then the user leaves home and comes back.
        PuzzleStats.recordPicFinished()
        rule.runOnIdle {
            ShareRouter.launcher.navigate(NavRouteOptions(SettingRoute.instance.route, null, true, false, false, false, false))
        }
        home.await { home.shows("Settings") }
        rule.runOnIdle { home.activity.onBackPressedDispatcher.onBackPressed() }
        home.await { home.shows("Rate us title") }

        rule.onNodeWithText("Rate us").performClick()
        rule.waitForIdle()
        val store = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.renleria.puzzle", store.dataString)

        rule.onNodeWithText("Cancel").performClick()
        home.await { !home.shows("Rate us title") }
    }
}
