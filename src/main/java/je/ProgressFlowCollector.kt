package je

import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import app.ui.content.CollectionBean2
import app.ui.content.ContentLoadState
import app.loadstate.EmptyStateChanged
import app.loadstate.ErrorStateChanged
import app.loadstate.HasMoreChanged
import app.loadstate.IdleState
import app.loadstate.LoadFailedState
import app.loadstate.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import paging.state.LoadInitState
import paging.state.LoadMoreState
import uistate.ListRefreshed
import uistate.MoreLoaded
import uistate.MoreLoading
import load.state.EmptyState
import load.state.HasMore
import load.state.LoadCacheDone
import load.state.LoadDone
import load.state.LoadMoreFailed
import load.state.LoadMoreStarted

/**
 * Turns a list view model's load effects into its page state (loading / content / error) and its grid's
 * load-more state. modifier picks whose effects: 1 = the Daily list's (load.state), 2 = the Collections
 * catalogue's (app.loadstate), 3 = My collections' (uistate), 4 = the My tab's progress lists' (paging.state).
 * Their noMore flags are set for a short page.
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
            2 -> when (value) {
                IdleState -> {
                    sliderState.loadState.value = ContentLoadState.Success
                    appState.handleState(LoadState.Idle)
                }
                is EmptyStateChanged -> {
                    sliderState.loadState.value = ContentLoadState.Success
                    appState.handleState(if (value.empty) LoadState.NoMore else LoadState.Idle)
                }
                // A failed first page with nothing cached offers a retry; cached entries stay on screen.
                is ErrorStateChanged -> {
                    sliderState.loadState.value = if (value.empty) ContentLoadState.Error else ContentLoadState.Success
                    appState.handleState(LoadState.Idle)
                }
                is HasMoreChanged -> appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
                LoadingState -> appState.loadState.value = LoadState.Loading
                LoadFailedState -> appState.handleState(LoadState.Error)
            }
            3 -> when (value) {
                is ListRefreshed -> {
                    sliderState.loadState.value = ContentLoadState.Success
                    appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
                }
                MoreLoading -> appState.loadState.value = LoadState.Loading
                is MoreLoaded -> appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
            }
            4 -> when (value) {
                is LoadInitState -> {
                    sliderState.loadState.value = ContentLoadState.Success
                    appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
                }
                is LoadMoreState -> appState.handleState(if (value.noMore) LoadState.NoMore else LoadState.Idle)
            }
        }
    }
}
