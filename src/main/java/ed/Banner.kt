package ed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * The banner carousel the code names (an R8-renamed library, not served): Compose's own pager. With loop the pages
 * repeat without end; with autoScroll it moves to the next page every intervalMs.
 */
class BannerState {
    internal var count by mutableIntStateOf(0)
    internal var loop = false

    val pagerState: PagerState = PagerState(0, 0f) { if (loop && count > 1) count * LOOP_REPEAT else count }

    /** The banner shown now, 0 until count - 1. */
    val currentIndex: Int get() = if (count == 0) 0 else pagerState.currentPage % count

    internal companion object {
        const val LOOP_REPEAT = 1000
    }
}

/** What a banner page knows: which banner it shows. */
class BannerScope(val index: Int)

@Composable
fun Banner(
    count: Int,
    modifier: Modifier,
    state: BannerState,
    orientation: Orientation,
    autoScroll: Boolean,
    loop: Boolean,
    intervalMs: Long,
    content: @Composable BannerScope.() -> Unit,
) {
    state.count = count
    state.loop = loop
    LaunchedEffect(state, count, loop) {
        // A looping banner starts in the middle of its repeats, on its first banner.
        if (loop && count > 1 && state.pagerState.currentPage < count) {
            state.pagerState.scrollToPage(count * BannerState.LOOP_REPEAT / 2)
        }
    }
    if (autoScroll && count > 1) {
        LaunchedEffect(state, count, intervalMs) {
            while (true) {
                delay(intervalMs)
                val pager = state.pagerState
                if (!pager.isScrollInProgress) {
                    val next = pager.currentPage + 1
                    pager.animateScrollToPage(if (next < pager.pageCount) next else 0)
                }
            }
        }
    }
    val page: @Composable (Int) -> Unit = { page -> BannerScope(if (count == 0) 0 else page % count).content() }
    if (orientation == Orientation.Horizontal) {
        HorizontalPager(state = state.pagerState, modifier = modifier) { page(it) }
    } else {
        VerticalPager(state = state.pagerState, modifier = modifier) { page(it) }
    }
}
