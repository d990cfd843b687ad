package app.geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/** A mutable rectangle for hit tests (geometry.DragRect in PieceNode is the same). */
class Rect {
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    val width: Float get() = right - left
    val height: Float get() = bottom - top

    fun contains(pos: Offset): Boolean = pos.x >= left && pos.x <= right && pos.y >= top && pos.y <= bottom

    /** origin, and size times scale. */
    fun update(origin: Offset, size: Size, scale: Float) = setScaled(origin, size, scale)

    fun setScaled(origin: Offset, size: Size, scale: Float) {
        left = origin.x
        top = origin.y
        right = origin.x + size.width * scale
        bottom = origin.y + size.height * scale
    }
}
