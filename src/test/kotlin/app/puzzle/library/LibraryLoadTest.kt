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
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.banner.ui2.LibraryGridPage
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import com.renleria.puzzle.bean.CategoryBean
import event.ShowLoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentServerStandIn

/** J4: a Library category shows its bundled pictures, then the server's; the grid's end loads the next page. */
@RunWith(RobolectricTestRunner::class)
class LibraryLoadTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    // A bare ComponentActivity hosts the grid; the app's manifest declares only MainActivity.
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

    @Test fun tabLoadShowsBundledThenServerPictures() {
        val vm = LibraryViewModel(CategoryBean(101, "animals", "Animals"))
        // The bundled asset shows before the server answers (its urls name the default port, not the stand-in's).
        assertEquals(5, vm.details.value.size)
        assertTrue(vm.details.value.none { it.bean.srcUrl.startsWith(ContentServerStandIn.baseUrl) })
        val deadline = System.currentTimeMillis() + 15_000
        while (vm.details.value.none { it.bean.srcUrl.startsWith(ContentServerStandIn.baseUrl) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        assertEquals(serverUuids(101), vm.details.value.map { it.uuid })
        assertTrue(vm.details.value.all { it.bean.srcUrl.startsWith(ContentServerStandIn.baseUrl) && it.categoryNames == "Animals" })
    }

    @Test fun gridEndLoadsNextPage() {
        val vm = LibraryViewModel(CategoryBean(102, "landscape", "Landscape"), pageSize = 3)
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
        // First page of 3 from the server, then the whole grid is on screen: its end asks for the page at offset 3.
        rule.waitUntil(15_000) { vm.items.size == 5 && controller.loadState.value == LoadState.NoMore }
        assertEquals(serverUuids(102), vm.details.value.map { it.uuid })
    }
}
