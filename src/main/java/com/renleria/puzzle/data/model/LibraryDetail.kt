/*
 * Pairs a Library picture's server bean with its saved JigsawAttr, defaulting source to Library
 * and exposing categoryNames as category.
 */
package com.renleria.puzzle.data.model

import com.renleria.puzzle.bean.CategoryBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import detail.mapper.LibraryDetailMapper
import source.JigsawSource

/** A picture of a Library category. */
class LibraryDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val id: Long,
    val categoryNames: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Library,
    override var location: Int = 0,
) : JigsawDetail {
    override val category: String get() = categoryNames

    companion object {
        /**
         * Delegates to LibraryDetailMapper, passing the category and its pictures through
         * unchanged.
         */
        fun toLibraryDetails(categoryBean: CategoryBean, list: List<JigsawBean>): ArrayList<LibraryDetail> =
            LibraryDetailMapper.toLibraryDetails(categoryBean, list)
    }
}
