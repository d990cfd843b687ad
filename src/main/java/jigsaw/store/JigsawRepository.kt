/*
 * Holds in-memory state in front of the puzzle database: JigsawAttr objects cached by uuid, the
 * uuids of unlocked collections, and the detail shown first. loadFirstDetail reads recent progress
 * and clears loading, and awaitDetail polls that flag. saveAttr updates the cache at once and
 * writes on the one-thread scope, so getAttr already sees the new attr before its row is stored.
 */
package jigsaw.store

import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.ProgressDetail
import detail.mapper.BeanHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
internal object JigsawRepository {

    // Single-threaded IO scope so attribute saves run in order
    val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    val attrCache = LinkedHashMap<String, JigsawAttr>()
    /** The unlocked collections' uuids, filled from the database on first use. */
    val collectionCache: LinkedHashMap<String, String> by lazy {
        // Keys and values are both the uuid, and only key lookups are made.
        LinkedHashMap(JigsawDb.instance.value.collectionDao().queryUnlockedUuids(true).associateWith { it })
    }
    val attrDao get() = JigsawDb.instance.value.jigsawDao()

    /** The picture being played, while it is not finished. */
    var playingDetail: JigsawDetail? = null
    var playingFinished = false

    @Volatile
    var detailChanged = false
    var loading = true
    var currentDetail: JigsawDetail? = null

    suspend fun loadFirstDetail() {
        val pa = JigsawDb.instance.value.progressDao().queryRecentProgress(1, 0, false)
        if (pa.isNotEmpty()) {
            currentDetail = ProgressDetail.toProgressDetails(pa)[0]
        }
        // loading is cleared even when no progress row exists, and awaitDetail then returns null.
        loading = false
    }

    /**
     * Returns the cached attr for uuid. On the first request it reads the saved one, else creates a
     * fresh JigsawAttr, and caches it, so later calls get the same instance.
     */
    fun getAttr(uuid: String): JigsawAttr {
        // The lock also covers the database read, so two threads asking for the same uuid share
        // one instance.
        synchronized(attrCache) {
            return attrCache.getOrPut(uuid) {
                attrDao.queryAttr(uuid) ?: JigsawAttr(uuid)
            }
        }
    }

    fun hasCollection(uuid: String): Boolean {
        synchronized(collectionCache) {
            return collectionCache.containsKey(uuid)
        }
    }

    fun saveAttr(attr: JigsawAttr) {
        synchronized(attrCache) {
            attrCache[attr.uuid] = attr
        }
        // The write is launched, not awaited, so saveAttr returns before the row is stored.
        scope.launch { jigsawAttrSaveJob(attr) }
    }

    suspend fun queryCollections(offset: Int, limit: Int): List<BeanHolder> {
        return   JigsawDb.instance.value.collectionDao().queryCollections(offset, limit)
                .map {
                    // A null or unparsable jsonText falls back to an empty CollectionBean, so
                    // every row still yields a BeanHolder.
                    val bean = it.jsonText?.let { json ->
                        kotlin.runCatching {
                            CollectionAttr.gson.fromJson(json, CollectionBean::class.java)
                        }.getOrNull()
                    } ?: CollectionBean()
                    BeanHolder(it.uuid, bean, it.unlock)
                }
    }

    suspend fun awaitDetail(): JigsawDetail? {
        if (loading) withContext(Dispatchers.IO) {
            // Checks every 50 ms on an IO thread and returns only after loadFirstDetail has
            // cleared loading.
            while (loading) delay(50)
        }
        return currentDetail
    }

    /**
     * 查询进度
     */
    suspend fun queryProgress(
        offset: Int,
        limit: Int,
        done: Boolean
    ): List<JigsawDetail> {
        val progresses = JigsawDb.instance.value.progressDao().queryRecentProgress(offset, limit, done)
        return ProgressDetail.toProgressDetails(progresses)
    }
}
