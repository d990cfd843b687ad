package app.puzzle.library

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import app.main.HomeDriver
import cache.CacheProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.ProgressDetail
import jigsaw.store.JigsawRepository
import jigsaw.store.progressSaveJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.renleria.analysis.AnalysisGooglePlay
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/**
 * On home, the Library tab shows a category's pictures, first the bundled ones, then the server's page of 60
 * (which it stores for the next start); the grid's end loads the next page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LibraryLoadTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var home: HomeDriver

    // A new user (no cache), the stand-in running; home opens on the Library tab's Landscape (102).
    @Before fun start() {
        // A new start of the app: the repository (process-wide) reads the picture in progress again.
        JigsawRepository.loading = true
        runBlocking {
            val attr = JigsawRepository.getAttr("library-card").apply { updateProgress(20) }
            progressSaveJob(ProgressDetail("library-card", JigsawBean(uuid = "library-card", thumbUrl = "library-card.jpg"), 0, "", attr))
        }
        CacheProvider.storage.remove("library_cache_landscape")
        ContentServerStandIn.start()
        home = HomeDriver(rule).launch()
    }

    private fun serverUuids(category: Long) = ContentServerStandIn.dataDir.resolve("pictures.json").readText()
        .let { com.google.gson.JsonParser.parseString(it).asJsonArray.map { p -> p.asJsonObject } }
        .filter { it["category"].asLong == category }.sortedByDescending { it["onlineDate"].asLong }.map { it["uuid"].asString }

    /** The pictures the Library stored for a category: the bundled ones at first, then the server's page. */
    private fun stored(categoryUid: String): List<JigsawBean> = CacheProvider.storage.getString("library_cache_$categoryUid", null)
        ?.let { Gson().fromJson<List<JigsawBean>>(it, object : TypeToken<List<JigsawBean>>() {}.type) }.orEmpty()

    private val grid = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    @Test fun tabShowsBundledThenServerPictures() {
        val cells = hasParent(grid) and hasClickAction()
        home.await { rule.onAllNodes(cells).fetchSemanticsNodes().isNotEmpty() }
        home.await { stored("landscape").size == 60 && stored("landscape").all { it.srcUrl.startsWith(ContentServerStandIn.baseUrl) } }
        assertEquals(serverUuids(102).take(60), stored("landscape").map { it.uuid })
    }

    // 1.5 s after the Library shows, the most recent picture in progress comes through MainViewModel.flow as a card.
    @Test fun pictureInProgressShowsAsACard() {
        home.await {
            rule.mainClock.advanceTimeBy(100) // the effect's 1.5 s wait runs on the composition's clock
            rule.onAllNodes(hasContentDescription("picture card")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    // The first banner's data (type 7, id 3001, special_id collection-01) opens that collection's page.
    @Test fun bannerTapOpensWhatItsDataSays() {
        // The banner pager: the horizontal one above the category pages.
        val banner = hasClickAction() and !hasAnyAncestor(grid) and hasAnyAncestor(hasScrollToIndexAction())
        home.await { rule.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(banner).onFirst().performClick()
        home.await { home.shows("Collection unlock") }
    }

    @Test fun gridEndLoadsNextPage() {
        // The end of the server's first page asks for the page at offset 60: the category's last pictures. Like a
        // person, the test scrolls back and to the end again while they haven't come.
        home.await {
            runCatching { rule.onNode(grid).performScrollToIndex(50); rule.onNode(grid).performScrollToIndex(59) }
            runCatching { rule.onNode(grid).performScrollToIndex(serverUuids(102).size - 1) }.isSuccess
        }
    }

    // Once the thumbnails that the Library shows of a category have loaded, its load time is reported, once.
    @Test fun categoryLoadTimeIsReportedOnceItsThumbnailsHaveLoaded() {
        val events = AnalysisGooglePlay.instance.events
        home.await { events.any { it.name == "library_category_load_time" } }
        val report = events.single { it.name == "library_category_load_time" }.params!!
        assertEquals("Landscape", report.getString("sort"))
        assertTrue(report.getLong("total_duration") in 0..30_000)
    }
}
