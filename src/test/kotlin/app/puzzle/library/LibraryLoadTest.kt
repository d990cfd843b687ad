package app.puzzle.library

import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import android.os.Looper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import cache.CacheProvider
import app.main.HomeDriver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.JigsawBean
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.banner.ui2.LibraryGridPage
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import com.renleria.puzzle.bean.CategoryBean
import event.ShowLoadState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentServerStandIn

/**
 * J4: on home, the Library tab shows a category's pictures, first the bundled ones, then the server's (which it
 * stores for the next start); a category's grid loads its next page at its end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LibraryLoadTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    // A bare ComponentActivity hosts the grid of gridEndLoadsNextPage; the app's manifest declares only MainActivity.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    @Before fun server() = ContentServerStandIn.start()

    private fun serverUuids(category: Long) = ContentServerStandIn.dataDir.resolve("pictures.json").readText()
        .let { com.google.gson.JsonParser.parseString(it).asJsonArray.map { p -> p.asJsonObject } }
        .filter { it["category"].asLong == category }.sortedByDescending { it["onlineDate"].asLong }.map { it["uuid"].asString }

    /** The pictures the Library stored for a category: the bundled ones at first, then the server's page. */
    private fun stored(categoryUid: String): List<JigsawBean> = CacheProvider.storage.getString("library_cache_$categoryUid", null)
        ?.let { Gson().fromJson<List<JigsawBean>>(it, object : TypeToken<List<JigsawBean>>() {}.type) }.orEmpty()

    @Test fun tabShowsBundledThenServerPictures() {
        CacheProvider.storage.remove("library_cache_landscape")
        val home = HomeDriver(rule).launch()
        // A new user's Library opens on Landscape (102): its grid shows the category's five pictures, and once the
        // server's page has replaced the bundled one, that page is what is stored.
        val cells = hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)) and hasClickAction()
        home.await {
            rule.onAllNodes(cells).fetchSemanticsNodes().size == 5 &&
                stored("landscape").isNotEmpty() && stored("landscape").all { it.srcUrl.startsWith(ContentServerStandIn.baseUrl) }
        }
        assertEquals(serverUuids(102), stored("landscape").map { it.uuid })
    }

    @Test fun gridEndLoadsNextPage() {
        val vm = LibraryViewModel(CategoryBean(102, "landscape", "Landscape"), pageSize = 3)
        // The grid is shown once the server's first page of 3 is in, so its end asks for the page at offset 3 and
        // nothing else is in flight.
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            vm.state == base.LoadState.Success && vm.details.value.size == 3
        }
        lateinit var controller: GridLoadMoreController
        rule.setContent {
            val scope = rememberCoroutineScope()
            val gridState = rememberLazyGridState()
            controller = remember { GridLoadMoreController(scope, gridState) { vm.loadNextPage() } }
            LaunchedEffect(controller) {
                vm.loadStates.collect { if (it is ShowLoadState.HasMore) controller.handleState(if (it.noMore) LoadState.NoMore else LoadState.Idle) }
            }
            Box(Modifier.fillMaxSize()) { LibraryGridPage(controller, 2, Rect(), vm.details)(this) }
        }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            vm.items.size == 5 && controller.loadState.value == LoadState.NoMore
        }
        assertEquals(serverUuids(102), vm.details.value.map { it.uuid })
    }
}
