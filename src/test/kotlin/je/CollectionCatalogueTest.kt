package je

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.cache.CacheProvider
import app.main.HomeDriver
import com.google.gson.JsonParser
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** The Collections tab lists the server's collections, keeps them for the next start, and opens one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionCatalogueTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun tabListsTheServersCollectionsAndOpensOne() {
        ContentServerStandIn.start()
        val names = JsonParser.parseString(File(ContentServerStandIn.dataDir, "collections.json").readText())
            .asJsonArray.map { it.asJsonObject["name"].asString }
        val home = HomeDriver(rule).launch()
        home.tab("Collections") { home.shows(names[0]) && CacheProvider.store().contains("collection_cache") }
        // One row a collection, in the server's order.
        names.forEachIndexed { index, name ->
            rule.onNode(hasScrollToIndexAction()).performScrollToIndex(index)
            home.await { home.shows(name) }
        }
        // A tap opens the collection's detail page: its pictures and, while locked, its Unlock button.
        rule.onNodeWithText(names.last()).performClick()
        home.await { home.shows("Collection unlock") && !home.shows("Collections") }
    }
}
