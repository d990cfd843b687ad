package app.launch

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.cache.CacheProvider
import app.jigsaw.play.PlayDriver
import app.load.LoadStatus
import appcontext.AppContextHolder
import com.google.gson.JsonParser
import com.renleria.puzzle.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ContentServerStandIn

/**
 * A new player starts with the coins and free hints of the init config (Newbie_Gems_Count,
 * Newbie_Tips_Count), here from init data kept from an earlier start, while the content server is down.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserTest : PlayDriver() {
    @Test fun aNewPlayerStartsWithTheConfiguredCoinsAndHints() {
        val init = JsonParser.parseString(
            AppContextHolder.appContext.assets.open("init_data/init_data").bufferedReader().readText()
        ).asJsonObject
        init.getAsJsonObject("config").apply {
            addProperty("Newbie_Gems_Count", 250)
            addProperty("Newbie_Tips_Count", 7)
        }
        CacheProvider.store().putString("init_data_cache", init.toString())
        ContentServerStandIn.baseUrl
        // The config is applied once home has its init data, after the top bar has read the coins: they show from
        // the next start on.
        val first = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        await(20_000) { ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished }
        first.close()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        await(20_000) { rule.onAllNodesWithText("250").fetchSemanticsNodes().isNotEmpty() }

        ContentServerStandIn.start()
        navigateToPlay(picture("new-user-test", "animals_3.png"))
        rule.onNodeWithText("7").assertIsDisplayed()
    }
}
