/*
 * Shows the caller's grid content on the controller's gridState and watches its layout. Each time
 * the last visible index or the total item count changes, it calls checkLoadMore, and the
 * controller decides whether to fetch.
 */
package app.grid.loadmore

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical grid on the controller's grid state that asks the controller for the next page as it nears its end. */
@Composable
fun LazyGridScreen(
    columns: GridCells,
    modifier: Modifier = Modifier,
    controller: GridLoadMoreController,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: LazyGridScope.() -> Unit,
) {
    LazyVerticalGrid(columns = columns, modifier = modifier, state = controller.gridState, contentPadding = contentPadding, content = content)
    // Keyed on the controller, so the watcher survives recompositions and restarts only for a new
    // controller.
    LaunchedEffect(controller) {
        // snapshotFlow emits once at start, then only when the pair changes; an empty grid gives
        // (-1, 0).
        snapshotFlow {
            val info = controller.gridState.layoutInfo
            (info.visibleItemsInfo.lastOrNull()?.index ?: -1) to info.totalItemsCount
        }.collect { controller.checkLoadMore() }
    }
}
