package thirdtab

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.grid.loadmore.rememberGridLoadMoreController
import app.loadstate.LoadInitCached
import app.loadstate.LoadInitSuccess
import app.loadstate.LoadMoreIntent
import app.loadstate.LoadMoreSuccess
import app.loadstate.RefreshIntent
import app.puzzle.board.ResultViewModel
import app.ui.clickable.fixStatusBarPadding
import app.ui.content.ProgressPageStateFactory
import app.ui.content.ProgressScaffold
import collection.ui.GridPageContent
import detail.mapper.BeanHolder
import display.WindowUtils
import je.CollectionViewModel
import je.ProgressFlowCollector
import res.AppResourceIds

/**
 * The Collections tab: the catalogue of collections (je.CollectionViewModel: the cache "collection_cache", else
 * the bundled asset, shown first; then the server, 60 a page, the next page as the list nears its end), one per
 * row as in My collections; a tap opens the collection's detail page.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ThirdTabScreen() {
    // Scoped to the activity and shared with My collections, whose rows take it.
    val resultViewModel = viewModel<ResultViewModel>(LocalContext.current as ComponentActivity)
    val viewModel: CollectionViewModel = viewModel()
    val pageState = ProgressPageStateFactory.rememberState()
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val controller = rememberGridLoadMoreController(scope, gridState) { viewModel.handleIntent(LoadMoreIntent) }

    // The list the last state holds (empty before the first one).
    val items = remember {
        derivedStateOf {
            when (val it = state.value) {
                is LoadInitCached -> it.dataList
                is LoadInitSuccess -> it.dataList
                is LoadMoreSuccess -> it.dataList
                else -> emptyList<BeanHolder>()
            } as List<BeanHolder>
        }
    }

    // Screen bounds without the bottom navigation bar
    val bounds = remember {
        WindowUtils.getWindowBounds().apply {
            bottom -= WindowUtils.getDimensionSize(AppResourceIds.home_bottom_nav_height)
        }
    }

    Column(modifier = Modifier.fixStatusBarPadding().fillMaxSize()) {
        ProgressScaffold(
            state = pageState,
            onRefresh = { viewModel.handleIntent(RefreshIntent) }
        ) {
            GridPageContent(controller, bounds, resultViewModel, items).invoke(this)
        }
    }

    // The effects are collected before the first load is asked for.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect(ProgressFlowCollector(pageState, controller, 2))
    }
    LaunchedEffect(Unit) { viewModel.handleIntent(RefreshIntent) }
}
