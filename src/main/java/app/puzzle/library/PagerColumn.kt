/*
 * Lays out a page indicator above a full-size horizontal pager, and draws nothing at all when
 * items is empty. Two view configurations are layered here: the wrapper is provided around the
 * whole pager, while each page is wrapped by PagerContent, which provides pageViewConfiguration
 * again. The pager and its pages can therefore see different configurations.
 */
package app.puzzle.library

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import app.puzzle.ui.ViewConfigurationWrapper
import app.ui.pager.PagerIndicator

@Composable
internal fun PagerColumn(
    items: List<*>,
    pagerState: PagerState,
    viewConfiguration: ViewConfigurationWrapper,
    pageViewConfiguration: ViewConfiguration,
    spacing: Float
) {
    if (items.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Remembered per items list, so the indicator gets a stable count lambda that is
            // rebuilt only when the list changes; for three items it returns 3.
            val pageCount: () -> Int = remember(items) { { items.size } }
            PagerIndicator(pagerState, pageCount)
            CompositionLocalProvider(
                LocalViewConfiguration provides viewConfiguration
            ) {
                HorizontalPager(state = pagerState) { page ->
                    with(PagerContent(pageViewConfiguration, items, spacing)) { invoke(page) }
                }
            }
        }
    }
}
