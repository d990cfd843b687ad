/*
 * Builds daily feed rows and inserts a month header row before the first puzzle of each new month.
 * Month tracking lives in DailyDetail's shared fields (lastMonth, monthIndex, dayIndex), so later
 * pages continue the same numbering. A refresh resets that state and turns the first puzzle into
 * the today row.
 */
package detail.mapper

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.DailyDetail
import java.util.Calendar
import jigsaw.store.JigsawRepository

class DailyDetailMapper {
    @Synchronized
    fun toDailyDetails(list: List<JigsawBean>, isRefresh: Boolean): ArrayList<DailyDetail> {
        // Setting lastMonth to -1 makes sure the next dated puzzle opens a header, since Calendar
        // months run from 0 to 11.
        if (isRefresh) {
            DailyDetail.lastMonth = -1
            DailyDetail.monthIndex = 0
        }
        val details = ArrayList<DailyDetail>()
        val calendar = Calendar.getInstance()
        list.forEachIndexed { i, bean ->
            calendar.timeInMillis = 1000L * (bean.onlineDate ?: DailyDetail.today)
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val attr = JigsawRepository.getAttr(bean.uuid)
            // The today row gets no header and position 0, and it leaves lastMonth and the
            // counters untouched.
            if (isRefresh && i == 0) {
                details.add(
                    DailyDetail(
                        uuid = bean.uuid,
                        bean = bean,
                        id = bean.id,
                        categoryNames = bean.categoryNames ?: "",
                        attr = attr
                    ).apply {
                        this.year = year
                        this.month = month
                        this.day = day
                        isMonth = false
                        today = true
                        position = 0
                    }
                )
            } else {
                // E.g. a refresh with today's puzzle, May 3 and April 30 gives: the today row, a
                // May header (position 0), May 3 (dayInMonthIndex 0), an April header (position
                // 1), April 30 (dayInMonthIndex 0).
                if (month != DailyDetail.lastMonth) {
                    DailyDetail.lastMonth = month
                    DailyDetail.dayIndex = 0
                    details.add(
                        DailyDetail(
                            uuid = "",
                            bean = JigsawBean(),
                            id = bean.id,
                            categoryNames = bean.categoryNames ?: "",
                            attr = JigsawAttr()
                        ).apply {
                            this.year = year
                            this.month = month
                            this.day = day
                            isMonth = true
                            today = false
                            position = DailyDetail.monthIndex++
                        }
                    )
                }
                details.add(
                    DailyDetail(
                        uuid = bean.uuid,
                        bean = bean,
                        id = bean.id,
                        categoryNames = bean.categoryNames ?: "",
                        attr = attr
                    ).apply {
                        this.year = year
                        this.month = month
                        this.day = day
                        isMonth = false
                        today = false
                        // position keeps the input index, while dayInMonthIndex counts within the
                        // month and carries on across pages.
                        position = i
                        dayInMonthIndex = DailyDetail.dayIndex++
                    }
                )
            }
        }
        return details
    }
}
