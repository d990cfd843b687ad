package je

import android.os.Looper
import app.cache.CacheProvider
import app.loadstate.LoadInitSuccess
import app.loadstate.RefreshIntent
import com.google.gson.JsonParser
import detail.mapper.BeanHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentServerStandIn

/** J6: the collections catalogue lists the server's collections and keeps them for the next start. */
@RunWith(RobolectricTestRunner::class)
class CollectionCatalogueTest {

    @Test fun refreshListsTheServersCollections() {
        ContentServerStandIn.start()
        val vm = CollectionViewModel()
        vm.handleIntent(RefreshIntent)
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.uiState.value !is LoadInitSuccess || !CacheProvider.store().contains("collection_cache")) &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val expected = JsonParser.parseString(File(ContentServerStandIn.dataDir, "collections.json").readText())
            .asJsonArray.map { it.asJsonObject["uuid"].asString }
        val state = vm.uiState.value
        assertTrue("state $state", state is LoadInitSuccess)
        assertEquals(expected, (state as LoadInitSuccess).dataList.map { (it as BeanHolder).uuid })
        assertTrue(CacheProvider.store().contains("collection_cache"))
    }
}
