/*
 * Builds ProgressDetail rows for puzzles, either from an existing JigsawDetail or from stored
 * progress records whose JSON text holds the puzzle bean.
 */
package detail.mapper

import cache.CacheProvider
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.ProgressAttr
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.ProgressDetail
import jigsaw.store.JigsawRepository

object ProgressDetailMapper {

    /**
     * Reuses the detail's bean and attributes as they are, with id fixed at 0.
     */
    fun toProgressDetail(detail: JigsawDetail): ProgressDetail {
        return ProgressDetail(
            uuid = detail.uuid,
            bean = detail.bean,
            id = 0,
            categoryNames = detail.bean.categoryNames ?: "",
            attr = detail.attr
        )
    }

    fun toProgressDetails(list: List<ProgressAttr>): ArrayList<ProgressDetail> {
        return ArrayList(list.map { attr ->
            // 解析失败时退回到只带 uuid 的空 bean
            val bean = attr.jsonText?.let { json ->
                runCatching { ProgressAttr.gson.fromJson(json, JigsawBean::class.java) }.getOrNull()
            } ?: JigsawBean(
                uuid = attr.uuid
            )
            // Attributes are looked up again in JigsawRepository by uuid instead of being taken
            // from the progress record, so every record still yields exactly one row, in input
            // order.
            val attr2 = JigsawRepository.getAttr(attr.uuid)
            CacheProvider.getCachedUrl(bean.thumbUrl)?.let { bean.thumbUrl = it }
            ProgressDetail(
                uuid = attr.uuid,
                bean = bean,
                id = 0,
                categoryNames = bean.categoryNames ?: "",
                attr = attr2
            )
        })
    }

}
