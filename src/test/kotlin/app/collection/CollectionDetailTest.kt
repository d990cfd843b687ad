package app.collection

import android.os.Looper
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.data.db.JigsawDb
import detail.mapper.BeanHolder
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.renleria.puzzle.data.db.entity.CollectionAttr
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.main.HomeDriver
import coins.CoinWallet
import org.junit.After
import org.junit.Rule
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paging.collection.LoadInitListEvent
import paging.collection.LoadSucceededEvent
import stubs.ContentServerStandIn

/**
 * A collection's detail page loads its pictures from the server; Unlock, tapped on the page that the
 * Collections tab opens, is stored and shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionDetailTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val bean = CollectionBean(id = 3001, uuid = "collection-01", name = "Sea life", count = 6)

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun detailLoadsTheCollectionsPictures() {
        ContentServerStandIn.start()
        val vm = CollectionViewModel(BeanHolder(bean.uuid, bean, false))
        vm.handleIntent(LoadInitListEvent.instance)
        idleUntil { vm.state.value.items.isNotEmpty() }
        val items = vm.state.value.items
        assertEquals(6, items.size)
        assertTrue(items.all { it.name == "Sea life" && it.bean.thumbUrl.isNotEmpty() })
        assertEquals(LoadSucceededEvent, runBlocking { vm.events.first() })
    }

    // The database outlives a test class: the collection is locked again for the other tests.
    @After fun relock() = runBlocking {
        JigsawDb.instance.value.collectionDao().insert(CollectionAttr(bean.uuid, 0, false, ""))
        synchronized(JigsawRepository.collectionCache) { JigsawRepository.collectionCache.remove(bean.uuid) }
        Unit
    }

    @Test fun unlockIsStoredAndShown() {
        ContentServerStandIn.start()
        assertFalse(JigsawRepository.hasCollection(bean.uuid))
        // Unlock costs 3 coins (its balance check); the player has 5.
        CoinWallet.totalCoins = 5
        val home = HomeDriver(rule).launch()
        home.tab("Collections") { home.shows(bean.name!!) }
        rule.onNodeWithText(bean.name!!).performClick()
        home.await { home.shows("Collection unlock") }
        // The unlock runs 4 s after the tap (after the coin flight); then the button goes.
        rule.onNodeWithText("Collection unlock").performClick()
        home.await { !home.shows("Collection unlock") }

        assertTrue(JigsawRepository.hasCollection(bean.uuid))
        // The coins flown from the page's counter to the button are taken off the balance.
        assertEquals(2, CoinWallet.totalCoins)
        // What a restart reads: the unlocked uuids and My collections come from the database (written off the main
        // thread).
        home.await { bean.uuid in JigsawDb.instance.value.collectionDao().queryUnlockedUuids(true) }
        assertTrue(bean.uuid in runBlocking { JigsawRepository.queryCollections(60, 0) }.map { it.uuid })
    }
}
