package jigsaw.store

import androidx.room.CoroutinesRoom
import com.google.android.gms.internal.ads.u6_2
import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.JigsawDb_Impl
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.event.CollectionChangeEvent
import detail.mapper.BeanHolder
import events.EventHub

internal suspend fun collectionChangeJob(entity: CollectionAttr, bean: BeanHolder) {
    val dao = JigsawDb.instance.value.collectionDao()
    CoroutinesRoom.a(dao.db as JigsawDb_Impl, u6_2(4, dao, arrayOf(entity)))
    // The event is posted only after the write call returns. An exception thrown while posting is
    // swallowed, so the job still completes.
    kotlin.runCatching {
        EventHub.getDefault().post(CollectionChangeEvent(bean))
    }
}
