package app.grid.loadmore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import res.AppResourceIds

/**
 * A LazyGridScreen (it asks the controller for the next page as the grid nears its end) of the caller's items
 * followed by a full-width load-more footer.
 */
@Composable
fun LoadMoreLayout(
    columns: GridCells,
    modifier: Modifier,
    gridLoadMoreState: GridLoadMoreController,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: (LazyGridScope) -> Unit,
) {
    LazyGridScreen(columns = columns, modifier = modifier, controller = gridLoadMoreState, contentPadding = contentPadding) {
        // The caller's items come first, so the footer is always the last item.
        content(this)
        val footer = GridItemContent(gridLoadMoreState)
        item(span = { GridItemSpan(maxLineSpan) }) { footer(this) }
    }
}

/** The load-more footer: a spinner while the next page loads. */
class GridItemContent(private val controller: GridLoadMoreController) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        val state by controller.loadState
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

/** One controller per grid state, kept across recompositions. */
@Composable
fun rememberGridLoadMoreController(
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    onLoadMore: (Int) -> Unit,
): GridLoadMoreController = remember(coroutineScope, gridState) {
    GridLoadMoreController(coroutineScope, gridState, onLoadMore)
}
