package app.collection

import android.os.Looper
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.data.db.JigsawDb
import detail.mapper.BeanHolder
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import com.renleria.puzzle.data.db.entity.CollectionAttr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paging.collection.LoadInitListEvent
import paging.collection.LoadSucceededEvent
import paging.collection.UnlockChange
import paging.collection.UnlockCollectionEvent
import stubs.ContentServerStandIn

/** J6, J7: a collection's detail page loads its pictures from the server; Unlock is stored and shown. */
@RunWith(RobolectricTestRunner::class)
class CollectionDetailTest {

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
        val holder = BeanHolder(bean.uuid, bean, false)
        val vm = CollectionViewModel(holder)
        assertFalse(JigsawRepository.hasCollection(bean.uuid))
        vm.handleIntent(UnlockCollectionEvent.instance)
        runBlocking { JigsawRepository.scope.coroutineContext[Job]!!.children.toList().joinAll() }
        idleUntil { vm.state.value.unlock }

        assertTrue(vm.state.value.unlock)
        assertEquals(UnlockChange(), runBlocking { vm.events.first() })
        assertTrue(JigsawRepository.hasCollection(bean.uuid))
        // What a restart reads: the unlocked uuids and My collections come from the database.
        assertTrue(bean.uuid in JigsawDb.instance.value.collectionDao().queryUnlockedUuids(true))
        assertTrue(bean.uuid in runBlocking { JigsawRepository.queryCollections(60, 0) }.map { it.uuid })
    }
}
