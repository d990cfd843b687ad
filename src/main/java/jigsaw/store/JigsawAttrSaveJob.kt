/*
 * Writes one JigsawAttr through the jigsaw DAO and posts no event.
 */
package jigsaw.store

import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.entity.JigsawAttr

internal suspend fun jigsawAttrSaveJob(attr: JigsawAttr) {
    val dao = JigsawDb.instance.value.jigsawDao()
    dao.insert(attr)
}
