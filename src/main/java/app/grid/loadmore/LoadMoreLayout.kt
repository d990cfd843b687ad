package app.grid.loadmore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import res.AppResourceIds

/**
 * A vertical grid of the caller's items followed by a full-width load-more footer; it scrolls with the
 * controller's grid state.
 */
@Composable
fun LoadMoreLayout(
    columns: GridCells,
    modifier: Modifier,
    gridLoadMoreState: GridLoadMoreController,
    content: (LazyGridScope) -> Unit,
) {
    LazyVerticalGrid(columns = columns, modifier = modifier, state = gridLoadMoreState.gridState) {
        // The caller's items come first, so the footer is always the last item.
        content(this)
        val footer = GridItemContent(gridLoadMoreState)
        item(span = { GridItemSpan(maxLineSpan) }) { footer(this) }
    }
}

/**
 * The load-more footer: asks for the next page when it comes into view while the controller is Idle (or after a
 * failure, when it comes into view again), and spins while a page loads.
 */
class GridItemContent(private val controller: GridLoadMoreController) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        val state by controller.loadState
        LaunchedEffect(Unit) {
            if (state == LoadState.Error) controller.loadMore()
        }
        LaunchedEffect(state) {
            // Not while the grid holds nothing but this footer: the first page is the screen's to load.
            if (state == LoadState.Idle && controller.gridState.layoutInfo.totalItemsCount > 1) controller.loadMore()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(AppResourceIds.no_more_content_height)),
            contentAlignment = Alignment.Center
        ) {
            if (state == LoadState.Loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    }
}
