/*
 * Lays out the page body inside a Box. A watermark, driven by the load-more controller, is centred
 * behind a single-column LoadMoreLayout. The grid is padded by dimension resources, and its items
 * come from GridItemsContent in kind 0 over the shared list state.
 */
package collection.ui

import android.graphics.Rect
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadMoreLayout
import detail.mapper.BeanHolder
import res.AppResourceIds
import app.puzzle.board.ResultViewModel
import app.puzzle.ui.Watermark

class GridPageContent(
    private val loadMoreController: GridLoadMoreController,
    private val bounds: Rect,
    private val viewModel: ResultViewModel,
    private val items: State<List<BeanHolder>>
) {
    @Composable
    fun invoke(scope: BoxScope) {
        Watermark(
            layoutState = loadMoreController,
            modifier = with(scope) { Modifier.align(Alignment.Center) }
        )
        LoadMoreLayout(
            columns = GridCells.Fixed(1),
            modifier = Modifier.fillMaxSize().padding(
                horizontal = dimensionResource(AppResourceIds.my_progress_item_margin_horizontal)
            ),
            contentPadding = PaddingValues(
                bottom = dimensionResource(AppResourceIds.my_collection_page_padding_bottom)
            ),
            gridLoadMoreState = loadMoreController,
            content = remember(bounds, viewModel) { GridItemsContent(0, items, bounds, viewModel) }
        )
    }
}
