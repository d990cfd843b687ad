/*
 * Tests JigsawRepository against the app's Room database: an attribute saved and then read through
 * an emptied cache, progress rows split into in-progress and finished lists, and an unlocked
 * collection that is stored, posted on EventBus and queried back. Saves run as jobs on the
 * repository's scope, so each test waits for them (by joining or awaiting) before reading.
 */
package jigsaw.store

import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.event.CollectionChangeEvent
import com.renleria.puzzle.data.model.ProgressDetail
import detail.mapper.BeanHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JigsawRepository and its jobs on the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class JigsawRepositoryTest {
    /** Waits until the saves queued on the repository's scope have run. */
    private fun awaitSaves() = runBlocking { JigsawRepository.scope.coroutineContext[Job]!!.children.toList().joinAll() }

    /**
     * clearing attrCache after the saves have run makes the next getAttr build a new object, so
     * this checks what was stored rather than what was cached.
     */
    @Test fun savedAttrIsReadBackByANewCache() {
        val attr = JigsawRepository.getAttr("pic-attr")
        attr.piece = 64
        attr.updateProgress(40)
        attr.accDuration(1234)
        attr.watermark = false
        JigsawRepository.saveAttr(attr)
        // Joins only the scope's children that exist at this moment, so it must come after
        // saveAttr has queued its job.
        awaitSaves()
        // Locks on the cache object itself while clearing it.
        synchronized(JigsawRepository.attrCache) { JigsawRepository.attrCache.clear() }

        val read = JigsawRepository.getAttr("pic-attr")
        // Proves the read came back through a new object, not the cached one.
        assertNotSame(attr, read)
        // Listing the fields side by side makes a failure show every stored value at once.
        assertEquals(listOf(attr.uuid, attr.modifyTime, attr.duration, attr.progress, attr.finished, attr.piece, attr.watermark, attr.unlock),
            listOf(read.uuid, read.modifyTime, read.duration, read.progress, read.finished, read.piece, read.watermark, read.unlock))
    }

    @Test fun queryProgressListsInProgressAndFinished() = runBlocking {
        // Progress 100 is expected to count as finished, and 50 as not.
        for ((uuid, progress) in listOf("pic-half" to 50, "pic-done" to 100)) {
            val attr = JigsawRepository.getAttr(uuid).apply { updateProgress(progress) }
            progressSaveJob(ProgressDetail(uuid, JigsawBean(uuid = uuid, thumbUrl = "$uuid.jpg"), 0, "", attr))
        }
        val inProgress = JigsawRepository.queryProgress(20, 0, false)
        val finished = JigsawRepository.queryProgress(20, 0, true)
        assertEquals(listOf("pic-half"), inProgress.map { it.uuid })
        assertEquals(listOf("pic-done"), finished.map { it.uuid })
        assertEquals("pic-done.jpg", finished[0].bean.thumbUrl)
        assertTrue(finished[0].attr.finished)
    }

    class Listener {
        val events = ArrayList<CollectionChangeEvent>()
        @Subscribe fun onChange(event: CollectionChangeEvent) { events.add(event) }
    }

    @Test fun unlockedCollectionIsStoredPostedAndQueried() = runBlocking {
        val listener = Listener()
        EventBus.getDefault().register(listener)
        // The finally unregisters the listener from the shared default bus even if an assertion
        // fails, so later tests never feed it.
        try {
            assertFalse(JigsawRepository.hasCollection("col-1"))
            val bean = CollectionBean(id = 7, uuid = "col-1", name = "Cats", count = 12)
            val holder = BeanHolder(bean.uuid, bean, true)
            val entity = CollectionAttr(bean.uuid, System.currentTimeMillis(), true, CollectionAttr.gson.toJson(bean))
            // join waits for the job, so the posted event and the stored row are both in place
            // before the checks.
            JigsawRepository.scope.launch(block = CollectionChangeJob(entity, holder)).join()

            assertEquals(listOf(holder), listener.events.map { it.data })
            val collections = JigsawRepository.queryCollections(20, 0)
            assertEquals(listOf("col-1"), collections.map { it.uuid })
            assertEquals(bean, collections[0].bean)
            assertTrue(collections[0].selected)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}
