package app.puzzle.library

import android.graphics.Rect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.banner.ui2.BannerComponents
import app.banner.ui2.LibraryGridPage
import app.flow.collect.ActionFunction
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import com.renleria.puzzle.bean.BannerBean
import com.renleria.puzzle.bean.CategoryBean
import display.WindowUtils
import event.ShowLoadState
import fd.CollectionHolder
import viewmodel.InitViewModel

/** Run once when the Library tab is first shown; the tab's loads start with its pages (PagerPage). */
suspend fun LibraryBootstrap() {
}

/** Once the Library shows its loaded pages: the delayed intent to the start's view model. */
suspend fun libraryFinishedEffect(viewModel: InitViewModel) {
    PagerDelayedAction(viewModel).run()
}

/** The home banners above the pages; a banner's tap goes to its listener (ActionFunction kind 8). */
@Composable
fun BannerList(banners: List<BannerBean>, holder: CollectionHolder) {
    val onBannerClick = remember { ActionFunction(8) }
    BannerComponents.BannerPager(holder, banners) { bean, index -> onBannerClick(bean, index) }
}

/** The category pages: an indicator over a pager of the categories. */
@Composable
internal fun LibraryPages(
    pages: List<CategoryBean>,
    pagerState: androidx.compose.foundation.pager.PagerState,
    config: app.puzzle.ui.ViewConfigurationWrapper,
    viewConfiguration: androidx.compose.ui.platform.ViewConfiguration,
    headerHeight: androidx.compose.ui.unit.Dp,
) = PagerColumn(pages, pagerState, config, viewConfiguration, headerHeight.value)

/**
 * One category's page: its pictures from its own LibraryViewModel, in a grid that asks for the next page as it nears
 * its end. The loads' states drive the grid's load-more controller.
 */
@Composable
internal fun PagerPage(items: List<*>, page: Int, spacing: Float) {
    val category = items[page] as CategoryBean
    val viewModel = viewModel<LibraryViewModel>(
        key = "library_" + category.categoryUid,
        factory = LibraryViewModel.Factory(category)
    )
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val controller = remember(viewModel) {
        GridLoadMoreController(scope, gridState) { viewModel.loadNextPage() }
    }
    LaunchedEffect(controller) {
        viewModel.loadStates.collect { state ->
            when (state) {
                is ShowLoadState.HasMore -> controller.handleState(if (state.noMore) LoadState.NoMore else LoadState.Idle)
                ShowLoadState.LoadFailed -> controller.handleState(LoadState.Error)
                ShowLoadState.Loading -> {}
                else -> {}
            }
        }
    }
    val visibleRect = remember { Rect() }
    val columns = if (WindowUtils.isTablet) 3 else 2
    Box(modifier = Modifier.fillMaxSize()) {
        LibraryGridPage(controller, columns, visibleRect, viewModel.details)(this)
    }
}
