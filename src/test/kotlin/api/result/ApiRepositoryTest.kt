package api.result

import com.google.gson.JsonParser
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.InitBean
import com.renleria.puzzle.bean.JigsawBean
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ContentServerStandIn

/**
 * The four server loads reach ApiRepository's callers as Success with the stand-in's data; a server error reaches them
 * as Failure with the server's status.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {

    private fun data(name: String) = JsonParser.parseString(File(ContentServerStandIn.dataDir, name).readText()).asJsonArray

    private inline fun <reified T> success(result: LoadResult): T {
        assertTrue("expected Success, got $result", result is Success)
        // For a generic type such as List<JigsawBean> only the outer List is checked here, so a
        // wrong element type fails later, where an element is used.
        return (result as Success).data as T
    }

    @Before fun server() = ContentServerStandIn.start()

    @Test fun initBean() = runBlocking {
        val bean = success<InitBean>(ApiRepository.instance.loadInitBean())
        val ids = data("categories.json").map { it.asJsonObject["id"].asLong }
        assertEquals(ids, bean.categoryList!!.map { it.id })
        assertEquals(data("banners.json").size(), bean.bannerList!!.size)
        assertEquals(3, bean.config!!["Newbie_Tips_Count"].asInt)
    }

    @Test fun categoryFirstAndSecondPage() = runBlocking {
        // Expected order is category 101's pictures, newest onlineDate first. Pages of 3 at
        // offsets 0 and 3 must match take(3) and drop(3), so this holds only while the category
        // has at most six pictures.
        val expected = data("pictures.json").map { it.asJsonObject }.filter { it["category"].asLong == 101L }
            .sortedByDescending { it["onlineDate"].asLong }.map { it["uuid"].asString }
        val first = success<List<JigsawBean>>(ApiRepository.loadTimedPage(101, 3, 0))
        val second = success<List<JigsawBean>>(ApiRepository.loadTimedPage(101, 3, 3))
        assertEquals(expected.take(3), first.map { it.uuid })
        assertEquals(expected.drop(3), second.map { it.uuid })
        assertTrue(first.all { it.categoryNames == "Animals" && it.srcUrl.startsWith(ContentServerStandIn.baseUrl) })
    }

    @Test fun dailyFeed() = runBlocking {
        val daily = success<List<JigsawBean>>(ApiRepository.instance.loadPagedItems(60, 0))
        // The feed arrives newest first, which is the file's order reversed, and is cut to the
        // requested 60.
        assertEquals(data("daily.json").map { it.asJsonObject["uuid"].asString }.reversed().take(60), daily.map { it.uuid })
    }

    @Test fun collections() = runBlocking {
        val list = success<List<CollectionBean>>(ApiRepository.loadItems(60, 0))
        assertEquals(data("collections.json").map { it.asJsonObject["uuid"].asString }, list.map { it.uuid })
    }

    @Test fun serverErrorKeepsItsStatus() = runBlocking {
        val result = ApiRepository.loadTimedPage(999, 3, 0)
        assertTrue("expected Failure, got $result", result is Failure)
        // The server's status must reach errorCode unchanged, not be replaced by a generic code.
        assertEquals(404, (result as Failure).errorCode)
    }

    @Test fun serverStoppedGivesFailure() = runBlocking {
        ContentServerStandIn.stop()
        try {
            listOf(
                ApiRepository.loadInitBean(),
                ApiRepository.loadTimedPage(101, 3, 0),
                ApiRepository.loadPagedItems(60, 0),
                ApiRepository.loadItems(60, 0),
            ).forEach { assertTrue("expected Failure, got $it", it is Failure) }
        } finally {
            ContentServerStandIn.start()
        }
    }
}
