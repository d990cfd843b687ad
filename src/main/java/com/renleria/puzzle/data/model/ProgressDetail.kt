/*
 * Pairs a progress-list picture's bean with its saved JigsawAttr, defaulting source to Progress
 * and exposing categoryNames as category.
 */
package com.renleria.puzzle.data.model

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.db.entity.ProgressAttr
import detail.mapper.ProgressDetailMapper
import source.JigsawSource

/** A picture of the progress list (My tab). */
class ProgressDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val id: Long,
    val categoryNames: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Progress,
    override var location: Int = 0,
) : JigsawDetail {
    override val category: String get() = categoryNames

    companion object {
        /**
         * Turns a detail from any source into its progress-list form through ProgressDetailMapper.
         */
        fun toProgressDetail(detail: JigsawDetail): ProgressDetail = ProgressDetailMapper.toProgressDetail(detail)

        /**
         * Builds details from stored ProgressAttr rows, whose jsonText holds the bean's gson.
         */
        fun toProgressDetails(list: List<ProgressAttr>): ArrayList<ProgressDetail> = ProgressDetailMapper.toProgressDetails(list)
    }
}
