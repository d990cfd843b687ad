/*
 * Turns a collection's puzzle beans into CollectionDetail rows in list order, each with the
 * puzzle's stored attributes and the collection's name; the bean's thumbUrl is overwritten in
 * place with a cached URL when one exists.
 */
package detail.mapper

import cache.CacheProvider
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.CollectionDetail
import jigsaw.store.JigsawRepository

object CollectionDetailMapper {

    fun toCollectionDetails(
        collectionBean: CollectionBean,
        list: List<JigsawBean>,
        coverFirstHidden: Boolean,
        openMode: Boolean,
    ): ArrayList<CollectionDetail> {
        // Only row 0 can be hidden, and only when openMode is on and coverFirstHidden is off; e.g.
        // openMode=true, coverFirstHidden=false hides row 0.
        val firstHiddenStart = !coverFirstHidden && openMode
        val details = ArrayList<CollectionDetail>()
        var index = 0
        list.forEach { bean ->
            val attr = JigsawRepository.getAttr(bean.uuid)
            CacheProvider.getCachedUrl(bean.thumbUrl)?.let { bean.thumbUrl = it }
            details.add(
                CollectionDetail(
                    uuid = bean.uuid,
                    bean = bean,
                    id = 0,
                    categoryNames = bean.categoryNames ?: "",
                    attr = attr,
                    name = collectionBean.name ?: "",
                    hidden = firstHiddenStart && index == 0,
                )
            )
            index++
        }
        return details
    }
}
