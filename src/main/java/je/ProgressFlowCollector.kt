package je

import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import app.ui.content.CollectionBean2
import app.ui.content.ContentLoadState
import kotlinx.coroutines.flow.FlowCollector
import load.state.EmptyState
import load.state.HasMore
import load.state.LoadCacheDone
import load.state.LoadDone
import load.state.LoadMoreFailed
import load.state.LoadMoreStarted

/**
 * Turns a list view model's load effects into its page state (loading / content / error) and its grid's
 * load-more state. modifier picks whose effects: 1 = the Daily list's (load.state).
 */
class ProgressFlowCollector(
    private val sliderState: CollectionBean2,
    private val appState: GridLoadMoreController,
    private val modifier: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (modifier) {
            1 -> when (value) {
                LoadCacheDone, LoadDone -> {
                    sliderState.loadState.value = ContentLoadState.Success
                    appState.handleState(LoadState.Idle)
                }
                // Nothing at all to show: the page offers a retry.
                is EmptyState -> {
                    sliderState.loadState.value = if (value.isEmpty) ContentLoadState.Error else ContentLoadState.Success
                    appState.handleState(LoadState.Idle)
                }
                is HasMore -> appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
                // The controller has set Loading and asked already; handleState(Loading) would ask again.
                LoadMoreStarted -> appState.loadState.value = LoadState.Loading
                LoadMoreFailed -> appState.handleState(LoadState.Error)
            }
        }
    }
}
