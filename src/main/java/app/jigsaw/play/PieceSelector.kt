/*
 * Two small functions over one PieceGroup, chosen by kind. Kind 0 tests whether a PieceItem
 * belongs to the group by matching index, and any other kind gives the group's offset as an
 * IntOffset.
 */
package app.jigsaw.play

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

class PieceSelector(private val group: PieceGroup, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val item = o as PieceItem
                val current = group
                return item.index == current.index
            }

            else -> {
                val density = o as Density
                val current = group
                // The Density is cast, but the offset comes straight from offsetX and offsetY with
                // no scaling.
                return IntOffset(current.offsetX, current.offsetY)
            }
        }
    }
}
