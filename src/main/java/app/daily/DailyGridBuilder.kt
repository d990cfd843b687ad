/*
 * Fills a lazy grid from the current list of daily details, choosing one of three layouts for each
 * entry. DailyStatePage passes an instance as grid content, and the list is read from the State
 * each time that content runs.
 */
package app.daily

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import com.renleria.puzzle.data.model.DailyDetail
import daily.DailyDetailCard
import ne.DailyTodayCard

internal class DailyGridBuilder(
    private val columns: Int,
    private val bounds: Rect,
    private val state: State<List<DailyDetail>>
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        state.value.forEach { dt: DailyDetail ->
            when {
                // This is checked before isMonth, so an entry flagged both ways gets the today
                // card. Both full-width branches span every column.
                dt.today -> {
                    grid.item(span = { GridItemSpan(columns) }) {
                        DailyTodayCard(dt, bounds) { onDailyClick(dt) }
                    }
                }
                dt.isMonth -> {
                    grid.item(span = { GridItemSpan(columns) }) {
                        DailyDetailCard(dt)
                    }
                }
                else -> {
                    grid.item {
                        DailyItemContent(dt, bounds)(this)
                    }
                }
            }
        }
    }
}
