/*
 * Lays out the daily page inside a Box: a centred watermark driven by the load-more controller,
 * with a fixed-column load-more grid whose cells come from DailyGridBuilder. Both children share
 * the same controller, and the grid content reads the detail list from the given State.
 */
package app.daily

import android.graphics.Rect
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renleria.puzzle.data.model.DailyDetail
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadMoreLayout
import res.AppResourceIds
import app.puzzle.ui.Watermark

internal class DailyStatePage(
    private val pageData: GridLoadMoreController,
    private val columns: Int,
    private val bounds: Rect,
    private val loadingState: State<List<DailyDetail>>
) {
    @Composable
    operator fun invoke(box: BoxScope) {
        with(box) {
            Watermark(
                layoutState = pageData,
                modifier = Modifier.align(alignment = Alignment.Center),
            )
            // It is declared after the watermark, so the Box draws the grid above it.
            LoadMoreLayout(
                columns = GridCells.Fixed(columns),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = dimensionResource(AppResourceIds.daily_item_padding_horizontal)
                    ),
                gridLoadMoreState = pageData,
                content = remember(columns, bounds) {
                    // The builder is rebuilt only when the column count or the cell bounds change.
                    // New list data needs no rebuild because the builder reads the State's value
                    // when it runs.
                    DailyGridBuilder(columns, bounds, loadingState)
                }
            )
        }
    }
}
