/*
 * Shows the collection grid for the given progress info. It takes an activity-scoped
 * ResultViewModel and a screen-scoped CollectionViewModel, and reduces the view model's list state
 * to the cells the grid reads. Two effects start on first composition. One forwards the view
 * model's event flow into a collector bound to the page state and the load-more controller; the
 * other requests the first page. Pull-to-refresh sends the same initial-load intent, and reaching
 * the end of the grid sends a load-more intent.
 */
package collection.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import je.ProgressFlowCollector as PageEventCollector
import paging.state.LoadMoreListState
import app.grid.loadmore.rememberGridLoadMoreController
import uistate.ListAppended
import uistate.ListLoaded
import paging.state.LoadInitListState
import myinfo.ProgressInfo
import app.ui.content.ProgressPageStateFactory
import app.ui.content.ProgressScaffold
import res.AppResourceIds
import app.puzzle.board.ResultViewModel
import display.WindowUtils

@Composable
fun CollectionScreen(myInfo: ProgressInfo) {
    // The cast only succeeds when the composition is hosted directly in a ComponentActivity.
    // Scoping to the activity gives every caller in it the same ResultViewModel.
    val activity = (LocalContext.current as ComponentActivity)
    val resultViewModel = viewModel<ResultViewModel>(activity)

    val collectionViewModel: CollectionViewModel = viewModel()

    val pageState = ProgressPageStateFactory.rememberState()

    val list = collectionViewModel.uiState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()

    val listState = rememberLazyGridState()

    val gridMoreController = rememberGridLoadMoreController(
        coroutineScope = scope,
        gridState = listState,
        onLoadMore = remember(collectionViewModel) { { _: Int -> collectionViewModel.handleIntent(LoadMoreListState.instance) } }
    )

    val cells = remember {
        derivedStateOf {
            // ListAppended carries a snapshot of the whole accumulated list, not just the new
            // page. Every other state, such as the initial one, gives an empty grid.
            when (val it = list.value) {
                is ListLoaded -> it.list
                is ListAppended -> it.list
                else -> emptyList()
            }
        }
    }

    // Screen bounds without the home bottom navigation bar
    val rect = remember {
        // Computed once for this composition and not recalculated on later recompositions.
        WindowUtils.getWindowBounds().apply {
            bottom -= WindowUtils.getDimensionSize(AppResourceIds.home_bottom_nav_height)
        }
    }

    LaunchedEffect(Unit) {
        // The collect call suspends for as long as the screen stays composed.
        collectionViewModel.uiEvent.collect(PageEventCollector(pageState, gridMoreController, 3))
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once on entry. The view model drops the intent if a load is
        // already in progress.
        collectionViewModel.handleIntent(LoadInitListState.instance)
    }

    ProgressScaffold(
        state = pageState,
        onRefresh = remember(collectionViewModel) { { collectionViewModel.handleIntent(LoadInitListState.instance) } },
        header = { StatePageContent(0, myInfo).invoke(this) },
        content = { GridPageContent(gridMoreController, rect, resultViewModel, cells).invoke(this) }
    )
}
