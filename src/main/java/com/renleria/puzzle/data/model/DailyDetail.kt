package com.renleria.puzzle.data.model

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import detail.mapper.DailyDetailMapper
import source.JigsawSource

/** A cell of the Daily feed: today's card, a month header (isMonth) or a day. */
class DailyDetail(
    override val uuid: String,
    override val bean: JigsawBean,
    val id: Long,
    val categoryNames: String,
    override val attr: JigsawAttr,
    override val source: JigsawSource = JigsawSource.Daily,
    override var location: Int = 0,
) : JigsawDetail {
    override val category: String get() = categoryNames

    var year = 0
    var month = 0
    var day = 0
    var isMonth = false
    var today = false
    var position = 0
    var dayInMonthIndex = 0

    companion object {
        /** Now, in seconds (the unit of JigsawBean.onlineDate). */
        val today: Long get() = System.currentTimeMillis() / 1000

        /** The month of the last header made, and the running header and in-month day counters. */
        var lastMonth = -1
        var monthIndex = 0
        var dayIndex = 0

        private val mapper = DailyDetailMapper()

        fun toDailyDetails(list: List<JigsawBean>, isRefresh: Boolean): ArrayList<DailyDetail> = mapper.toDailyDetails(list, isRefresh)
    }
}
