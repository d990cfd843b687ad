package com.renleria.puzzle.data.model

import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import detail.mapper.CollectionDetailMapper
import source.JigsawSource

/** A picture of a collection; name is the collection's, hidden marks a cover kept hidden. */
class CollectionDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val id: Long,
    val categoryNames: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Collection,
    override var location: Int = 0,
    val name: String = "",
    val hidden: Boolean = false,
) : JigsawDetail {
    override val category: String get() = categoryNames

    /** The picture the mapper marks: the first one of a collection still locked, shown with the "free" corner. */
    fun isFree(): Boolean = hidden

    companion object {
        fun toCollectionDetails(
            collectionBean: CollectionBean,
            list: List<JigsawBean>,
            coverFirstHidden: Boolean,
            openMode: Boolean,
        ): ArrayList<CollectionDetail> = CollectionDetailMapper.toCollectionDetails(collectionBean, list, coverFirstHidden, openMode)
    }
}
