package app.grid.loadmore

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loadState starts at Idle; the grid's footer (GridItemContent) asks for the next page when it shows while Idle,
 * and the screen's effects move loadState on through handleState.
 */
class GridLoadMoreController(
    val coroutineScope: CoroutineScope,
    val gridState: LazyGridState,
    val onLoadMoreListener: (Int) -> Unit,
) {
    val loadState = mutableStateOf(LoadState.Idle)

    /** The last page has come: nothing is left to load. */
    val isNoMoreContent: Boolean get() = loadState.value == LoadState.NoMore

    val isScrollInProgress: Boolean get() = gridState.isScrollInProgress

    /** How much of the footer (the grid's last item) is in view, 0 to 1. */
    val noMoreContentProgress: Float
        get() {
            val info = gridState.layoutInfo
            val footer = info.visibleItemsInfo.lastOrNull { it.index == info.totalItemsCount - 1 } ?: return 0f
            if (footer.size.height <= 0) return 1f
            val shown = info.viewportEndOffset - footer.offset.y
            return (shown.toFloat() / footer.size.height).coerceIn(0f, 1f)
        }

    // Each state starts its own job on the main dispatcher.
    fun handleState(state: LoadState) = when (state) {
        LoadState.Idle -> {
            coroutineScope.launch(Dispatchers.Main) {
                loadState.value = LoadState.Idle
            }
            // Each branch ends in Unit so that handleState returns Unit rather than the launched
            // Job.
            Unit
        }
        LoadState.Loading -> {
            coroutineScope.launch(Dispatchers.Main) {
                loadState.value = LoadState.Loading
            }
            Unit
        }
        LoadState.NoMore -> {
            coroutineScope.launch(Dispatchers.Main) {
                loadState.value = LoadState.NoMore
            }
            Unit
        }
        LoadState.Error -> {
            coroutineScope.launch(Dispatchers.Main) {
                loadState.value = LoadState.Error
            }
            Unit
        }
    }

    /** Asks for the page after the grid's items, unless one is on its way or none is left. */
    fun loadMore() {
        if (loadState.value == LoadState.Idle || loadState.value == LoadState.Error) {
            loadState.value = LoadState.Loading
            onLoadMoreListener(gridState.layoutInfo.totalItemsCount - 1)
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
