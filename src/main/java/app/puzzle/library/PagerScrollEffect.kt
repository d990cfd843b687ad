package app.puzzle.library

import androidx.compose.foundation.pager.PagerState
import app.launch.MainViewModel

// Scrolls the pager to the given page once, unless it is the first page
internal class PagerScrollEffect(
    private val holder: MainViewModel,
    private val page: Int,
    private val pagerState: PagerState
) {
    suspend fun run() {
        if (!holder.hasNavigated) {
            if (page != 0) {
                // The flag is set before the suspending call, so the scroll is not retried even if
                // that call is cancelled.
                holder.hasNavigated = true
                pagerState.scrollToPage(page)
            }
        }
    }
}
