package app.progress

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
import collection.ui.GridItemsContent
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadMoreLayout
import app.puzzle.board.ResultViewModel
import app.puzzle.ui.Watermark
import com.renleria.puzzle.R

/**
 * Content of the state page: a centered watermark and the progress grid.
 */
class ProgressStateBoxContent(
    private val items: GridLoadMoreController,
    private val columns: Int,
    private val bounds: Rect,
    private val actions: ResultViewModel,
    private val itemList: State<Any>
) {
    @Composable
    fun BoxScope.content() {
        // Drawn before the grid, so in the Box the grid sits above the watermark.
        val setPosition = Modifier.align(Alignment.Center)
        Watermark(items, setPosition)
        // The caller passes 2 or 3 columns.
        val gridCells = GridCells.Fixed(columns)
        // The same margin is used on both sides, and the grid fills the rest of the box.
        val paddingValue = dimensionResource(
            R.dimen.my_progress_item_margin_horizontal
        )
        val modifier = Modifier.fillMaxSize().padding(horizontal = paddingValue)
        // Rebuilt only when bounds or actions change. itemList is not a key, so the first State
        // instance passed in is kept.
        val itemContent = remember(bounds, actions) {
            GridItemsContent(1, itemList, bounds, actions)
        }
        LoadMoreLayout(gridCells, modifier, gridLoadMoreState = items, content = itemContent)
    }
}
