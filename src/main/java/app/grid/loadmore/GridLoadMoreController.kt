package app.grid.loadmore

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loadState starts at Idle, and handleState never changes it.
 */
class GridLoadMoreController(
    val coroutineScope: CoroutineScope,
    val gridState: LazyGridState,
    val onLoadMoreListener: (Int) -> Unit,
) {
    val loadState = mutableStateOf(LoadState.Idle)

    // Each state starts its own job on the main dispatcher.
    fun handleState(state: LoadState) = when (state) {
        LoadState.Idle -> {
            coroutineScope.launch(Dispatchers.Main) {
            }
            // Each branch ends in Unit so that handleState returns Unit rather than the launched
            // Job.
            Unit
        }
        LoadState.Attaching -> {
            coroutineScope.launch(Dispatchers.Main) {
            }
            Unit
        }
        LoadState.Detaching -> {
            coroutineScope.launch(Dispatchers.Main) {
            }
            Unit
        }
        LoadState.Idle2 -> {
            coroutineScope.launch(Dispatchers.Main) {
            }
            Unit
        }
    }
}
