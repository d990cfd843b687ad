/*
 * Draws the grid cell at a given index by looking up its LibraryDetail in the shared State list
 * and handing it to LibraryItem.
 */
package app.banner.ui2

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.renleria.puzzle.data.model.LibraryDetail
import app.ui.common.LazyGridItemContent

class LibraryItemsRenderer(
    private val visibleRect: Rect,
    private val details: State<List<LibraryDetail>>,
) : LazyGridItemContent {

    @Composable
    override fun LazyGridItemScope.invoke(index: Int) {
        // Sets location to the one-based position, so index 0 gives location 1. This runs on every
        // composition of the cell.
        val libraryDetail = details.value[index]
            .also { it.location = index + 1 }
        val onClickItem: (LibraryDetail) -> Unit = remember { ::goToDetailActivity }
        LibraryItem(
            libraryDetail = libraryDetail,
            visibleRect = visibleRect,
            onClickItem = onClickItem
        )
    }
}
