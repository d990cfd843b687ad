/*
 * Builds the daily puzzle screen: it gets a DailyViewModel, turns its state into the list shown in
 * a grid of two columns, or three on tablets, and turns user actions into intents back to it.
 * Pull-to-refresh and the first composition send LoadInit, and the grid's load-more controller
 * sends LoadMore. ObserveState runs DailyLoadCollector once to pass the ViewModel's one-shot
 * events on to the page state and the controller. onDailyClick records a tapped puzzle in stats
 * and the play session before opening it.
 */
package app.daily

import app.analytics.Analytics
import app.analytics.EventSource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.debug.DebugFlags
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.rememberGridLoadMoreController
import app.launch.ShareRouter
import app.puzzle.stats.PuzzleStats
import app.puzzle.ui.ComposeScaffold
import session.PlaySession
import app.ui.clickable.fixStatusBarPadding
import app.ui.content.CollectionBean2
import app.ui.content.ProgressPageStateFactory
import app.ui.content.ProgressScaffold
import theme.AppColors
import display.WindowUtils
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import load.state.EffectNone
import load.state.LoadInit
import load.state.LoadInitCached
import load.state.LoadInitSuccess
import load.state.LoadMore
import load.state.LoadMoreSuccess

/**
 * Needed for the casts of each state's dataList to List<DailyDetail>, which the compiler cannot
 * check.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Content() {
    // LaunchedEffect(Unit) { startupEffect() }: startupEffect is defined nowhere and its work is unknown.

    val viewModel: DailyViewModel = viewModel()
    val pageState = ProgressPageStateFactory.rememberState()
    val state by viewModel.state.collectAsStateWithLifecycle()

    val isTablet = WindowUtils.isTablet
    // Phones get 2 grid columns and tablets 3; WindowUtils.isTablet is read again on each
    // recomposition.
    val spanCount = if (isTablet) 3 else 2

    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Each LoadMore it sends is dropped by the ViewModel while any load, first page or next page,
    // is still running.
    val loadMoreController = rememberGridLoadMoreController(scope, gridState) { viewModel.handleIntent(LoadMore) }

    // Derived so that the grid gets the list the last state holds (empty for EffectNone), and
    // recomposes only when that list changes.
    val dailyList = remember {
        derivedStateOf {
            when (val it = state) {
                is LoadInitCached<*> -> it.dataList as List<DailyDetail>
                is LoadInitSuccess<*> -> it.dataList as List<DailyDetail>
                is LoadMoreSuccess<*> -> it.dataList as List<DailyDetail>
                else -> emptyList()
            }
        }
    }

    // Window bounds without the bottom navigation bar
    val bounds = remember {
        WindowUtils.getWindowBounds().apply {
            // The apply changes the returned bounds in place, and since remember has no keys this
            // is worked out once while Content stays in composition.
            bottom -= WindowUtils.getDimensionSize(R.dimen.home_bottom_nav_height)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppColors.dailyBackground,
                shape = RectangleShape
            )
    ) {
        Column(
            modifier = Modifier.fixStatusBarPadding().fillMaxSize()
        ) {
            ComposeScaffold { DailyTitle() }
            // Refresh reuses LoadInit, so it reloads from offset 0 and replaces the list rather
            // than appending to it.
            ProgressScaffold(
                state = pageState,
                onRefresh = { viewModel.handleIntent(LoadInit) }
            ) {
                DailyStatePage(loadMoreController, spanCount, bounds, dailyList)(this)
            }
        }
    }

    // ObserveState and the LaunchedEffect below both key on Unit, so they start once each time
    // Content enters composition, not on every recomposition.
    ObserveState(viewModel, pageState, loadMoreController)
    LaunchedEffect(Unit) { viewModel.handleIntent(LoadInit) }
}

@Composable
fun ObserveState(viewModel: DailyViewModel, pageState: CollectionBean2, loadMoreController: GridLoadMoreController) {
    LaunchedEffect(Unit) {
        DailyLoadCollector(viewModel, pageState, loadMoreController)()
    }
}

/**
 * Stats and selection are recorded before the detail is opened. The first-day event fires only
 * while DebugFlags.withinFirstDay is set.
 */
fun onDailyClick(detail: DailyDetail) {
    PuzzleStats.recordPicClick(detail)
    PlaySession.setDetail(detail)
    if (DebugFlags.withinFirstDay) {
        Analytics.logEvent("day1_click_daily_1pic", EventSource.AppLifecycle)
    }
    // CoroutineUtils.handleDaily(detail): defined nowhere and its work is unknown.
    ShareRouter.openPuzzle(detail)
}
