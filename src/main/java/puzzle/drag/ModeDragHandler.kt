/*
 * Drag target whose callbacks depend on a fixed mode: modes 0 and 1 hand work to child, and other
 * modes use DragTarget's behaviour, except onMove, which pans and clamps its own offset. slotIndex
 * forwards only in mode 0. scaleFor, onDrop, onEnter, onExit and onMove forward in both modes.
 * onHold, onTap, onTouchDown, onDragStart, onDragEnd and onDropAnimate forward only in mode 1.
 * With no child, forwarded calls do nothing, slotIndex returns -1 and scaleFor returns 1.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.CoroutineScope

/**
 * Mode 0 and mode 1 forward to child. Any other mode uses DragTarget's own behaviour.
 */
class ModeDragHandler(
    playState: PlayState,
    area: DragArea,
    scale: Float,
    kind: Int,
    private val mode: Int
) : DragTarget(playState, area, scale, kind.toFloat()) {
    /**
     * Mode 1 falls through to DragTarget here, unlike in scaleFor and the drop and move callbacks.
     */
    override fun slotIndex(position: Offset): Int {
        return when (mode) {
            0 -> {
                return child?.slotIndex(position) ?: -1
            }

            else -> {
                return super.slotIndex(position)
            }
        }
    }

    override fun scaleFor(pieceItem: PieceItem): Float {
        return when (mode) {
            0 -> {
                return child?.scaleFor(pieceItem) ?: 1f
            }
            1 -> {
                return child?.scaleFor(pieceItem) ?: 1f
            }
            else -> {
                return super.scaleFor(pieceItem)
            }
        }
    }

    override fun onDrop(
        coroutineScope: CoroutineScope,
        dropItem: PieceItem,
        position: Offset,
        delta: Offset,
        i: Int
    ) {
        when (mode) {
            0 -> {
                // Without child the drop does nothing, including in mode 1 below.
                child?.onDrop(coroutineScope, dropItem, position, delta, i)
            }

            1 -> {
                child?.onDrop(coroutineScope, dropItem, position, delta, i)
            }

            else -> {
                super.onDrop(coroutineScope, dropItem, position, delta, i)
            }
        }
    }

    override fun onEnter(coroutineScope: CoroutineScope, position: Offset) {
        when (mode) {
            0 -> {
                child?.onEnter(coroutineScope, position)
            }

            1 -> {
                child?.onEnter(coroutineScope, position)
            }

            else -> {
                super.onEnter(coroutineScope, position)
            }
        }
    }

    override fun onExit(coroutineScope: CoroutineScope, position: Offset) {
        when (mode) {
            0 -> {
                child?.onExit(coroutineScope, position)
            }

            1 -> {
                child?.onExit(coroutineScope, position)
            }

            else -> {
                super.onExit(coroutineScope, position)
            }
        }
    }

    override fun onMove(coroutineScope: CoroutineScope, position: Offset, delta: Offset) {
        when (mode) {
            0 -> {
                child?.onMove(coroutineScope, position, delta)
            }

            1 -> {
                child?.onMove(coroutineScope, position, delta)
            }

            else -> {
                // This pans by delta and clamps anchor+offset. The root width bounds x, and the
                // root height bounds y.
                val offsetX0 = offset.x + delta.x
                val offsetY0 = offset.y + delta.y
                val posX0 = offsetX0 + anchor.x
                val posY0 = offsetY0 + anchor.y
                // x may stick out half a width past either side of the root, and y half a height
                // above its top. At the bottom the whole height must stay above the root's bottom
                // edge. Example: size 200x100 in a 1000x800 root allows x in -100..900 and y in
                // -50..700; x 950 clamps the offset to 900 - anchor.x.
                val left = -size.width / 2f
                val right = playState.rootSize.width - size.width / 2f
                val top = -size.height / 2f
                val bottom = playState.rootSize.height - size.height
                val baseX = offsetX0
                val posX = posX0
                val baseY = offsetY0
                val posY = posY0
                val finalX = when {
                    posX < left -> left - anchor.x
                    posX > right -> right - anchor.x
                    else -> baseX
                }
                val finalY = when {
                    posY < top -> top - anchor.y
                    posY > bottom -> bottom - anchor.y
                    else -> baseY
                }
                offset = Offset(finalX, finalY)
                // The clamped offset is also published as an IntOffset, truncated toward zero.
                playState.offsetState.value = IntOffset(finalX.toInt(), finalY.toInt())
            }
        }
    }

    /**
     * Only mode 1 forwards holds; mode 0 keeps DragTarget's handling.
     */
    override fun onHold(coroutineScope: CoroutineScope, position: Offset) {
        when (mode) {
            1 -> {
                child?.onHold(coroutineScope, position)
            }

            else -> {
                super.onHold(coroutineScope, position)
            }
        }
    }

    override fun onTap(coroutineScope: CoroutineScope, position: Offset) {
        // Taps and touch-downs forward in mode 1 like holds (the board's frame to the board).
        when (mode) {
            1 -> {
                child?.onTap(coroutineScope, position)
            }

            else -> {
                super.onTap(coroutineScope, position)
            }
        }
    }

    override fun onTouchDown(coroutineScope: CoroutineScope) {
        when (mode) {
            1 -> {
                child?.onTouchDown(coroutineScope)
            }

            else -> {
                super.onTouchDown(coroutineScope)
            }
        }
    }

    /**
     * Drag start, drag end and drop animation also forward only in mode 1.
     */
    override fun onDragStart(coroutineScope: CoroutineScope) {
        when (mode) {
            1 -> {
                child?.onDragStart(coroutineScope)
            }

            else -> {
                super.onDragStart(coroutineScope)
            }
        }
    }

    override fun onDragEnd(coroutineScope: CoroutineScope) {
        when (mode) {
            1 -> {
                child?.onDragEnd(coroutineScope)
            }

            else -> {
                super.onDragEnd(coroutineScope)
            }
        }
    }

    override fun onDropAnimate(
        coroutineScope: CoroutineScope,
        position: Offset,
        delta: Offset,
        scale: Float
    ) {
        when (mode) {
            1 -> {
                child?.onDropAnimate(coroutineScope, position, delta, scale)
            }

            else -> {
                super.onDropAnimate(coroutineScope, position, delta, scale)
            }
        }
    }


}
