/*
 * Fills a LazyGridScope from a type-erased state. With kind 0 it reads the state as a BeanHolder
 * list and declares one lazily composed item per index, drawn by a shared GridItemContent. Any
 * other kind treats each element as a ProgressDetail and adds a separate item for it, rendered by
 * ProgressGridItem.
 */
package collection.ui

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import com.renleria.puzzle.data.model.ProgressDetail
import app.progress.ProgressGridItem
import detail.mapper.BeanHolder
import app.puzzle.board.ResultViewModel

class GridItemsContent(
    private val kind: Int,
    private val items: State<*>,
    private val bounds: Rect,
    private val viewModel: ResultViewModel
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = items as State<List<BeanHolder>>
                // The size is read when the builder runs, so the item count follows the list
                // present at that moment.
                val size = items.value.size
                val itemContent = GridItemContent(
                    bounds,
                    viewModel,
                    items
                )
                scope.items(size) { index ->
                    itemContent.invoke(this, index)
                }
            }
            else -> {
                (items.value as List<*>).forEachIndexed { index, item ->
                    val puzzle = item as ProgressDetail
                    scope.item {
                        ProgressGridItem(puzzle, bounds, viewModel, index).run { content() }
                    }
                }
            }
        }
    }
}
