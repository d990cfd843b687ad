/*
 * Maps a category's puzzle beans to LibraryDetail rows in the same order, each with the category's
 * id and name and the puzzle's stored attributes; when a cached thumbnail URL exists, it is
 * written back into the bean.
 */
package detail.mapper

import cache.CacheProvider
import com.renleria.puzzle.bean.CategoryBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.LibraryDetail
import jigsaw.store.JigsawRepository

object LibraryDetailMapper {

    fun toLibraryDetails(categoryBean: CategoryBean, list: List<JigsawBean>): ArrayList<LibraryDetail> {
        return ArrayList(list.map { bean ->
            val attr = JigsawRepository.getAttr(bean.uuid)
            CacheProvider.getCachedUrl(bean.thumbUrl)?.let { bean.thumbUrl = it }
            LibraryDetail(
                uuid = bean.uuid,
                bean = bean,
                id = categoryBean.id,
                categoryNames = categoryBean.categoryName ?: "",
                attr = attr
            )
        })
    }

}
