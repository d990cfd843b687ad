package puzzle.ui

import com.renleria.puzzle.game.core.PieceItem
import display.WindowUtils
import kotlin.math.min

/**
 * A tray piece's geometry in a square slot of [size] dp: all pieces take one scale, the one at which the largest
 * piece ([maxWidth] x [maxHeight] px as cut; the piece itself when these are 0) fills the slot, and sit centred in it.
 */
fun measure(item: PieceItem, size: Float, maxWidth: Float, maxHeight: Float): ItemSize {
    val density = WindowUtils.density
    val slot = size * density
    val w = if (maxWidth > 0f) maxWidth else item.sWidth.toFloat()
    val h = if (maxHeight > 0f) maxHeight else item.sHeight.toFloat()
    val scale = if (w > 0f && h > 0f) min(slot / w, slot / h) else 1f
    val width = item.sWidth * scale
    val height = item.sHeight * scale
    return ItemSize(width / density, height / density, size, size, ((slot - width) / 2).toInt(), ((slot - height) / 2).toInt(), scale)
}
