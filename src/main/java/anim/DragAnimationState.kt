package anim

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import com.renleria.puzzle.game.core.PieceItem

/**
 * One piece on the drag layer (the overlay above board and tray): the piece, where its top-left corner is and its
 * scale on both axes. The other files' names for it (puzzle.model / overlay / puzzle.anim DragAnimationState,
 * puzzle.layer.DragLayerItem) point here.
 */
class DragAnimationState {
    @JvmField val piece: MutableState<PieceItem?> = mutableStateOf(null)
    @JvmField val offset: MutableState<Offset> = mutableStateOf(Offset.Zero)
    @JvmField val scale: MutableState<Offset> = mutableStateOf(Offset(1f, 1f))

    /** Takes the piece off the layer. */
    fun reset() {
        piece.value = null
        offset.value = Offset.Zero
        scale.value = Offset(1f, 1f)
    }
}
