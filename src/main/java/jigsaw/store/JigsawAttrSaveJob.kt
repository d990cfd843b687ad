package jigsaw.store

import androidx.room.CoroutinesRoom
import com.google.android.gms.internal.ads.u6_2
import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.JigsawDb_Impl
import com.renleria.puzzle.data.db.entity.JigsawAttr

/**
 * Writes one JigsawAttr through the jigsaw DAO and suspends until the database call returns.
 */
internal suspend fun jigsawAttrSaveJob(attr: JigsawAttr) {
    val dao = JigsawDb.instance.value.jigsawDao()
    CoroutinesRoom.a(dao.db as JigsawDb_Impl, u6_2(7, dao, arrayOf(attr)))
}
