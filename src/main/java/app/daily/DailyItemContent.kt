/*
 * Renders one ordinary daily entry as a single grid cell, wrapping DailyDetailContent with side
 * and bottom margins taken from dimension resources. DailyGridBuilder builds a fresh instance for
 * each such cell and invokes it inside the item's scope.
 */
package app.daily

import android.graphics.Rect
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.jigsaw.ui.ScreenCallbacks
import com.renleria.puzzle.data.model.DailyDetail
import res.AppResourceIds
import ne.DailyDetailContent

internal class DailyItemContent(
    private val detail: DailyDetail,
    private val bounds: Rect
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        with(scope) {
            // No top padding is applied, so the gap between rows comes only from each cell's
            // bottom margin. The callbacks object is remembered so that one instance survives
            // recompositions of the cell.
            DailyDetailContent(
                appDailyDetail = detail,
                cellBounds = bounds,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(AppResourceIds.daily_item_margin_horizontal),
                        end = dimensionResource(AppResourceIds.daily_item_margin_horizontal),
                        bottom = dimensionResource(AppResourceIds.daily_item_margin_vertical)
                    ),
                callback = remember { ScreenCallbacks(18) }
            )
        }
    }
}
