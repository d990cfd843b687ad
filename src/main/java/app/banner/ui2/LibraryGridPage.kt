/*
 * Shows the library as a fixed-column lazy grid, with a watermark pinned to the bottom-start
 * corner, as content for an animated-visibility host that supplies a BoxScope. The watermark and
 * the grid share one GridLoadMoreController. Each grid cell is drawn by a LibraryItemsRenderer
 * built from the page's visible rectangle and detail list.
 */
package app.banner.ui2

import android.graphics.Rect
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renleria.puzzle.data.model.LibraryDetail
import app.ui.common.AnimatedVisibilityContent
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LazyGridScreen
import app.puzzle.ui.Watermark
import res.AppResourceIds
import androidx.compose.foundation.lazy.grid.LazyGridScope

class LibraryGridPage(
    private val gridState: GridLoadMoreController,
    private val columns: Int,
    private val visibleRect: Rect,
    private val details: State<List<LibraryDetail>>,
) : AnimatedVisibilityContent {
    @Composable
    override fun invoke(scope: BoxScope) {
        with(scope) {
            // The watermark is emitted before the grid, so within the Box the grid draws on top of
            // it.
            Watermark(gridState, Modifier.align(Alignment.BottomStart))
        }
        LazyGridScreen(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(AppResourceIds.library_item_margin_horizontal)),
            controller = gridState,
            content = remember<LazyGridScope.() -> Unit>(visibleRect) {
                {
                    val itemContent = LibraryItemsRenderer(visibleRect, details)
                    items(details.value.size) { index ->
                        with(itemContent) { invoke(index) }
                    }
                }
            },
        )
    }
}
