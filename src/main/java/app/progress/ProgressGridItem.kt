/*
 * Renders one progress entry in the lazy grid, numbering it and handing it with its bounds and
 * click handlers to ProgressItemCard.
 */
package app.progress

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.card.ProgressItemCard
import app.jigsaw.play.NavStateMapper
import app.puzzle.board.EventHandler
import app.puzzle.board.ResultViewModel
import com.renleria.puzzle.data.model.ProgressDetail

/**
 * Grid item showing one progress entry at the given position.
 */
class ProgressGridItem(
    private val detail: ProgressDetail,
    private val bounds: Rect,
    private val actions: ResultViewModel,
    private val position: Int
) {
    @Composable
    fun LazyGridItemScope.content() {
        // Writes into the detail on each composition; position 0 becomes location 1.
        detail.location = position + 1
        // Keyed on actions so a new ResultViewModel yields a new handler; the long-click handler
        // has no key and is built once.
        val onClickLambda = remember(actions) {
            EventHandler(actions, 5)
        }
        val onLongClick = remember {
            NavStateMapper(7)
        }
        ProgressItemCard(
            detail,
            bounds,
            null,
            onClickLambda,
            onLongClick
        )
    }
}
