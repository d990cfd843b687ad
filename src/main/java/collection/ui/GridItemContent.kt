/*
 * Renders a single collection entry from the shared list state by index. It records the entry's
 * 1-based position on the holder, then passes it with the bounds and click handlers to
 * CollectionItem.
 */
package collection.ui

import android.graphics.Rect
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import handler.ItemAction
import detail.mapper.BeanHolder
import item.CollectionItem
import res.AppResourceIds
import result.ResultItemAction
import app.puzzle.board.ResultViewModel

class GridItemContent(
    private val bounds: Rect,
    private val viewModel: ResultViewModel,
    private val items: State<List<BeanHolder>>
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items.value[index]
        // Written during composition on the shared holder; index 0 becomes position 1.
        item.position = index + 1

        CollectionItem(
            modifier = Modifier.padding(
                top = dimensionResource(AppResourceIds.collection_item_padding)
            ),
            bounds = bounds,
            bean = item,
            onClick = remember(viewModel) { ResultItemAction(viewModel, 4) },
            onLongClick = remember { ItemAction(27) }
        )
    }
}
