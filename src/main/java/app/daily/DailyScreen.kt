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
import app.config.DebugFlags
import app.grid.loadmore.GridLoadMoreController
import app.launch.ShareRouter
import app.puzzle.stats.PuzzleStats
import app.puzzle.ui.ComposeScaffold
import app.selection.DailySelection
import app.ui.clickable.fixStatusBarPadding
import app.ui.content.CollectionBean2
import app.ui.content.ProgressPageStateFactory
import app.ui.content.ProgressScaffold
import app.ui.theme.AppColors
import app.util.CoroutineUtils
import display.WindowUtils
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f
import load.state.EffectNone
import load.state.LoadInit
import load.state.LoadMore

/**
 * Daily screen. The first load is requested only after the state observer has been started.
 */
@Composable
fun Content() {
    LaunchedEffect(Unit) { startupEffect() }

    val viewModel: DailyViewModel = viewModel()
    val pageState = ProgressPageStateFactory.rememberState()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val isTablet = WindowUtils.isTablet
    // Three columns on tablets, two otherwise.
    val spanCount = if (isTablet) 3 else 2

    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val loadMoreController = f.u0(null, scope, gridState) { viewModel.handleIntent(LoadMore) }

    // Derived so that this reads true only once a state other than EffectNone has arrived, and
    // recomposes only when that comparison flips.
    val showContent by remember {
        derivedStateOf {
            state != EffectNone
        }
    }

    // Window bounds without the bottom navigation bar
    val bounds = remember {
        // Computed once per composition entry, so a later window resize is not picked up. For
        // example, a bottom of 2400 with a 160 nav height gives 2240.
        WindowUtils.getWindowBounds().apply {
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
            ComposeScaffold.Header { DailyTitle() }
            ProgressScaffold(
                state = pageState,
                onRefresh = { viewModel.handleIntent(LoadInit) }
            ) {
                DailyGrid(loadMoreController, spanCount, bounds, showContent)
            }
        }
    }

    // Kept ahead of the LoadInit effect so the observer is launched before the first load intent
    // is sent.
    ObserveState(viewModel, pageState, loadMoreController)
    LaunchedEffect(Unit) { viewModel.handleIntent(LoadInit) }
}

@Composable
fun ObserveState(viewModel: DailyViewModel, pageState: CollectionBean2, loadMoreController: GridLoadMoreController) {
    // Keyed on Unit, so it starts once and keeps the arguments from the first composition.
    LaunchedEffect(Unit) {
        observeStateEffect(viewModel, pageState, loadMoreController)
    }
}

/**
 * Stats and selection are recorded before the detail is opened. The first-day event fires only
 * while DebugFlags.isFirstDay is set.
 */
fun onDailyClick(detail: DailyDetail) {
    PuzzleStats.recordPicClick(detail)
    DailySelection.select(detail)
    if (DebugFlags.isFirstDay) {
        Analytics.logEvent("day1_click_daily_1pic", EventSource.AppLifecycle)
    }
    CoroutineUtils.handleDaily(detail)
    ShareRouter.instance.open(detail)
}
