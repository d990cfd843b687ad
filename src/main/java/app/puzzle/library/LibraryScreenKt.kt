/*
 * Builds the library screen in Compose: a full-size box holds a column with a progress banner
 * above a grid host, whose header shows banners and whose body shows the pages, and a detail
 * dialog is laid over the bottom end. Screen data comes from InitViewModel and ResultViewModel
 * scoped to the activity, so other composables in that activity get the same instances. Whether
 * the dialog is shown, and which detail it holds, live in two remembered states. These are passed
 * to pagerEffects, whose collector can change them. Side work runs in effects: a one-time
 * bootstrap, a finished step keyed on pages, pager scrolling and flow collection.
 */
package app.puzzle.library

import app.session.AdTimerRegistry
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.renleria.puzzle.data.model.JigsawDetail

import detail.ShowDetailDialog
import display.WindowUtils
import grid.LazyGridHost
import header.StateDialog
import app.load.LoadStatus
import modifier.screenPadding
import res.AppResourceIds as R
import app.puzzle.board.ResultViewModel
import theme.AppColors
import viewmodel.InitViewModel
import app.puzzle.ui.ComposeScaffold
import app.puzzle.ui.ViewConfigurationWrapper

/**
 * Starts the pager's side effects; the remembered scope is handed to the collector so work it
 * launches is cancelled when this composable leaves composition.
 */
@Composable
fun pagerEffects(
    viewModel: InitViewModel,
    pagerState: PagerState,
    page: Int,
    isDialogVisible: MutableState<Boolean>,
    detailState: MutableState<JigsawDetail?>
) {
    val scope = rememberCoroutineScope()
    // Keyed on page, so the scroll effect restarts only if a different page is passed in.
    LaunchedEffect(page) {
        PagerScrollEffect(viewModel, page, pagerState).run()
    }
    // The Unit key runs the collector once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        PagerFlowCollector(viewModel, detailState, isDialogVisible, scope).run()
    }
}

@Composable
fun libraryScreen() {
    // Runs once per entry into composition; recompositions do not repeat it.
    LaunchedEffect(Unit) {
        LibraryBootstrap()
    }
    val activity = LocalContext.current as ComponentActivity
    // The cast throws ClassCastException if the context is not a ComponentActivity.
    val viewModel = viewModel<InitViewModel>(viewModelStoreOwner = activity)
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val resultViewModel = viewModel<ResultViewModel>(viewModelStoreOwner = LocalContext.current as ComponentActivity)
    val resultState = resultViewModel.state.collectAsStateWithLifecycle()
    val holder = StateDialog.rememberHeaderState()
    val viewConfiguration = LocalViewConfiguration.current
    val wrappedViewConfiguration = LocalViewConfiguration.current
    // Remembered without keys, so the wrapper keeps the configuration seen on first composition.
    val config = remember { ViewConfigurationWrapper(wrappedViewConfiguration) }
    val pages = state.pages
    val banners = state.banners
    // Starts on page 0 when dayCount() is at least 2 or there is at most one page, otherwise on
    // page 1; for example dayCount() 1 with 3 pages gives page 1. rememberPagerState reads it only
    // on first composition.
    val initialPage = if (AdTimerRegistry.latest().dayCount() - 1 >= 1 || pages.size <= 1) 0 else 1
    // The count lambda reads pages.size, so the pager follows later changes to the list.
    val pagerState = rememberPagerState(initialPage = initialPage) { pages.size }
    val isDialogVisible = remember { mutableStateOf(false) }
    val detailState = remember { mutableStateOf<JigsawDetail?>(null) }
    // The effect is keyed on pages, so it reruns each time a new non-empty list arrives while the
    // status is Finished.
    if (pages.isNotEmpty() && state.status == LoadStatus.Finished) {
        LaunchedEffect(pages) {
            libraryFinishedEffect(viewModel)
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        Column(modifier = Modifier.screenPadding().fillMaxSize()) {
            // Without banners the header takes no space.
            val headerHeight = if (banners.isNotEmpty()) {
                dimensionResource(R.library_banner_height) + dimensionResource(R.library_banner_padding_bottom)
            } else {
                0.dp
            }
            ComposeScaffold {
                ProgressBanner(resultState, resultViewModel)
            }
            // Height 0 with weight 1 makes the grid fill the space left below the banner. The
            // header height is passed in pixels, for example 100 dp at density 2.75 gives 275.
            LazyGridHost(
                modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).clipToBounds(),
                holder = holder,
                height = (WindowUtils.density * headerHeight.value).toInt(),
                bannerContent = { BannerList(banners, holder) },
                content = { LibraryPages(pages, pagerState, config, viewConfiguration, headerHeight) }
            )
        }
        ShowDetailDialog(
            modifier = Modifier.align(Alignment.BottomEnd),
            visible = isDialogVisible.value,
            detail = detailState.value,
            onDismiss = { isDialogVisible.value = false }
        )
    }
    // Receives initialPage rather than the pager's current page, so scrolling does not restart the
    // scroll effect.
    pagerEffects(viewModel, pagerState, initialPage, isDialogVisible, detailState)
}
