/*
 * Stores a collection unlock and then announces it. collectionChangeJob inserts the CollectionAttr
 * through the collection DAO and posts a CollectionChangeEvent carrying the BeanHolder.
 * CollectionChangeJob wraps that call as a suspend block that ignores its scope.
 */
package jigsaw.store

import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.event.CollectionChangeEvent
import detail.mapper.BeanHolder
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal suspend fun collectionChangeJob(entity: CollectionAttr, bean: BeanHolder) {
    val dao = JigsawDb.instance.value.collectionDao()
    dao.insert(entity)
    // The post is wrapped in runCatching, so an event-bus failure is swallowed after the row has
    // already been inserted.
    kotlin.runCatching {
        EventBus.getDefault().post(CollectionChangeEvent(bean))
    }
}

/** The unlock's save as a launch block: collectionChangeJob(entity, bean). */
internal class CollectionChangeJob(
    private val entity: CollectionAttr,
    private val bean: BeanHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectionChangeJob(entity, bean)
}
