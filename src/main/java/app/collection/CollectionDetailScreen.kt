package app.collection

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.coins.CoinsTopBar
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import app.ui.content.CollectionBean2
import app.ui.content.ContentLoadState
import app.ui.content.ProgressPageStateFactory
import detail.mapper.BeanHolder
import app.puzzle.board.ResultViewModel
import display.WindowUtils
import effect.AnchorMode
import kotlinx.coroutines.CoroutineScope
import paging.collection.LoadInitFail
import paging.collection.LoadMoreListEvent
import paging.collection.LoadMoreSuccess
import paging.collection.LoadSucceededEvent
import paging.collection.UnlockChange

/**
 * The collectionDetail page of one collection: its pictures page by page, and the unlock button while it is
 * locked, under the coin counter that the unlock's coins fly from (AnchorMode.CollectionCoins). The first page is
 * asked for once when the page enters composition (LoadDetailSuspend).
 */
@Composable
fun CollectionDetailScreen(data: BeanHolder) {
    val viewModel: CollectionViewModel = viewModel(key = data.uuid, factory = CollectionViewModelFactory(data))
    val resultState by viewModel<ResultViewModel>(LocalContext.current as ComponentActivity).state.collectAsStateWithLifecycle()
    val pageState = ProgressPageStateFactory.rememberState()
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val controller = remember(scope, gridState) {
        GridLoadMoreController(scope, gridState) { viewModel.handleIntent(LoadMoreListEvent.instance) }
    }
    // The unlock button shows while the collection is locked.
    val visibleState = remember { mutableStateOf(!data.selected) }
    val columns = if (WindowUtils.isTablet) 3 else 2
    val bounds = remember { WindowUtils.getWindowBounds() }

    CollectionDetailFooter(viewModel, pageState, controller, visibleState)
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = remember(viewModel) { LoadDetailSuspend(viewModel, null) } as suspend CoroutineScope.() -> Unit)

    Column {
        CoinsTopBar(Modifier, AnchorMode.CollectionCoins, coinCount = resultState.coins)
        DetailPageContent(pageState, viewModel, controller, columns, uiState.items, bounds, visibleState)()
    }
}

/**
 * Applies the view model's effects: a loaded first page shows the content, a failed one with nothing to show the
 * retry; a next page moves the load-more footer on; an unlock hides the unlock button.
 */
@Composable
fun CollectionDetailFooter(
    viewModel: CollectionViewModel,
    pageState: CollectionBean2,
    controller: GridLoadMoreController,
    visibleState: MutableState<Boolean>,
) {
    // Keyed on Unit, so collection starts once when the page enters composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { effect ->
            when (effect) {
                LoadSucceededEvent -> {
                    pageState.loadState.value = ContentLoadState.Success
                    controller.handleState(LoadState.Idle)
                }
                is LoadMoreSuccess -> controller.handleState(if (effect.noMore) LoadState.NoMore else LoadState.Idle)
                is LoadInitFail -> if (effect.noCache) {
                    pageState.loadState.value = ContentLoadState.Error
                } else {
                    controller.handleState(LoadState.Error)
                }
                is UnlockChange -> visibleState.value = false
            }
        }
    }
}
