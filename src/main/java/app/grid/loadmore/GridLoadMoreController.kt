package app.grid.loadmore

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loadState starts at Idle; handleState takes the state the list's loads report. When the grid's last visible
 * item comes near its end while Idle (or after a failure), it turns Loading and onLoadMoreListener gets the
 * item count.
 */
class GridLoadMoreController(
    val coroutineScope: CoroutineScope,
    val gridState: LazyGridState,
    val onLoadMoreListener: (Int) -> Unit,
) {
    val loadState = mutableStateOf(LoadState.Idle)

    // The watermark's slide-in under a list that has no more.
    private val noMoreAnimation = Animatable(0f)

    val isNoMoreContent: Boolean get() = loadState.value == LoadState.NoMore
    val isScrollInProgress: Boolean get() = gridState.isScrollInProgress
    val noMoreContentProgress: Float get() = noMoreAnimation.value

    // Each state starts its own job on the main dispatcher.
    fun handleState(state: LoadState) = when (state) {
        LoadState.Idle -> {
            loadState.value = state
            coroutineScope.launch(Dispatchers.Main) {
                noMoreAnimation.snapTo(0f)
            }
            // Each branch ends in Unit so that handleState returns Unit rather than the launched
            // Job.
            Unit
        }
        LoadState.Loading -> {
            loadState.value = state
            coroutineScope.launch(Dispatchers.Main) {
                onLoadMoreListener(gridState.layoutInfo.totalItemsCount)
            }
            Unit
        }
        LoadState.NoMore -> {
            loadState.value = state
            coroutineScope.launch(Dispatchers.Main) {
                noMoreAnimation.animateTo(1f, tween(300))
            }
            Unit
        }
        LoadState.Error -> {
            loadState.value = state
            coroutineScope.launch(Dispatchers.Main) {
                noMoreAnimation.snapTo(0f)
            }
            Unit
        }
    }

    /** Called as the grid scrolls: near the end (the last [threshold] items visible) it asks for the next page. */
    fun checkLoadMore(threshold: Int = 2) {
        val info = gridState.layoutInfo
        val last = info.visibleItemsInfo.lastOrNull()?.index ?: return
        if (info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - threshold &&
            (loadState.value == LoadState.Idle || loadState.value == LoadState.Error)
        ) {
            handleState(LoadState.Loading)
        }
    }
}
