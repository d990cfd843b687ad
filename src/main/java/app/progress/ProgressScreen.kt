/*
 * Builds the progress tab: a per-type list view model and an activity-wide ResultViewModel feed a
 * grid load-more controller, event collection and the first load start once, and the scaffold
 * shows a refreshable grid derived from the UI state.
 */
package app.progress

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import collection.ui.StatePageContent
import myinfo.ProgressInfo
import app.ui.content.ProgressPageStateFactory
import app.ui.content.ProgressScaffold
import app.grid.loadmore.rememberGridLoadMoreController
import app.puzzle.board.ResultViewModel
import display.WindowUtils
import com.renleria.puzzle.R

@Composable
fun ProgressContent(myInfo: ProgressInfo) {
    val context = LocalContext.current as ComponentActivity
    val resultViewModel = viewModel<ResultViewModel>(viewModelStoreOwner = context)
    val column = myInfo.type.ordinal.toString()
    // Keyed by the type ordinal so each progress type keeps its own view model.
    val viewModel2: ProgressListViewModel = viewModel(
        key = column,
        factory = ProgressViewModelFactory(myInfo)
    )
    val empty = ProgressPageStateFactory.rememberState()
    val state = viewModel2.state.collectAsStateWithLifecycle()
    val context2 = rememberCoroutineScope()
    // Tablets show 3 columns, other devices 2.
    val gridColumns = if (WindowUtils.isTablet) 3 else 2

    val listState = rememberLazyGridState()
    // Remembered per view model so the controller keeps a stable next-page callback.
    val paddingState: (Int) -> Unit = remember(viewModel2) { { viewModel2.loadMore() } }
    val pagination = rememberGridLoadMoreController(
        context2,
        listState,
        paddingState
    )
    @Suppress("UNCHECKED_CAST")
    val itemListState = remember {
        // Kind 0 maps the UI state to its item list, recomputed only when the collected state
        // changes.
        derivedStateOf(ProgressStateAccessor(state as MutableState<Any?>, 0))
    }
    // Screen bounds without the bottom navigation bar
    val bounds = remember {
        WindowUtils.getWindowBounds().apply {
            bottom -= WindowUtils.getDimensionSize(R.dimen.home_bottom_nav_height)
        }
    }
    // Both effects are keyed on Unit, so collection and the initial load run once per entry into
    // composition.
    LaunchedEffect(Unit) {
        ProgressCollectLambda(viewModel2, empty, pagination).run { invoke() }
    }
    LaunchedEffect(Unit) {
        viewModel2.load()
    }
    val getItems = remember(viewModel2) {
        { viewModel2.load() }
    }
    ProgressScaffold(
        state = empty,
        onRefresh = getItems,
        header = { StatePageContent(1, myInfo).invoke(this) },
        content = {
            ProgressStateBoxContent(pagination, gridColumns, bounds, resultViewModel, itemListState).run {
                content()
            }
        }
    )
}
