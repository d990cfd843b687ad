/*
 * Places one piece or group in its parent drag area and tests touches and drops against it.
 * applyBounds turns the item's board rectangle and offset into screen bounds through the parent's
 * anchor, pan and per-item scale. moveTo does the inverse, turning a screen point back into an
 * offset, then refreshes the bounds. hitTestDistance reads those bounds, so they must be
 * recomputed after any offset change. findPieceByIndex scans the parent controller's placed items,
 * looking inside groups.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import app.geometry.Rect

class PieceNode(
    playState: PlayState,
    @JvmField val item: PieceItem,
    val initialX: Float,
    val touchSlop: Float,
    factor: Float
) : DragTarget(playState, DragArea.Item, factor, 4f) {

    override fun applyBounds() {
        val left = item.left.toFloat()
        val anchor = item.top.toFloat()
        this.anchor = Offset(left, anchor)
        this.size = Size(item.width.toFloat(), item.height.toFloat())
        val parent = parent
        // Without a parent, the scale is 1 and the base is zero, so the position is the anchor
        // plus the item offset. A piece's scale in its parent is the zoom times the board's scale
        // (scaleFor), as the item's rectangle and offset are in board pixels.
        val scale = parent?.scaleFor(item) ?: 1.0f
        // The parent's pan is multiplied by the parent's own scale, so panning shifts every child
        // by the same screen distance.
        val base = if (parent != null) parent.offset * parent.scale else Offset.Zero
        val parentAnchor = parent?.anchor ?: Offset.Zero
        // With parent anchor (0,0), base (10,0), anchor (100,50), offset (5,0) and scale 2, pos is
        // (0 - 10 + 200 + 10, 100) = (200, 100).
        val pos = parentAnchor - base + this.anchor * scale + Offset(item.offsetX.toFloat(), item.offsetY.toFloat()) * scale
        bounds.setScaled(pos, size, scale)
    }

    /**
     * Returns the distance from [point] to the hit piece's center, 0 for an inside hit,
     * or -1 when nothing is hit.
     */
    fun hitTestDistance(point: Offset, maxDistance: Float, requireInside: Boolean): Float {
        val slop = touchSlop
        val rect = bounds
        val distance: Float
        if (requireInside) {
            if (!rect.contains(point)) return -1.0f
            distance = 0.0f
        } else {
            val expanded = Rect()
            // Adding a negative inset to left and top and subtracting it from right and bottom
            // grows the rectangle by touchSlop on every side.
            val inset = -slop
            expanded.left = rect.left + inset
            expanded.top = rect.top + inset
            expanded.right = rect.right - inset
            expanded.bottom = rect.bottom - inset
            if (!expanded.contains(point)) return -1.0f
            // The distance is measured to the centre of the unexpanded bounds. With a positive
            // maxDistance, a farther hit is rejected, while zero or less disables that limit.
            val center = Offset((rect.right - rect.left) / 2.0f + rect.left, (rect.bottom - rect.top) / 2.0f + rect.top)
            distance = (point - center).getDistance()
            if (maxDistance > 0.0f && distance > maxDistance) return -1.0f
        }
        // For a group, the outer bounds only gate the test and the result comes from its members.
        // A touch in a gap between members therefore returns -1.
        if (item is PieceGroup) {
            val child = Rect()
            val childScale = parent?.scaleFor(item) ?: 1.0f
            for (piece in (item as PieceGroup).pieceList) {
                // Each member's rectangle is its board offset from the group's top-left, scaled
                // and added to the group's screen bounds. A member 40 board pixels right of the
                // group at scale 0.5 starts 20 pixels right of rect.left.
                val childLeft = rect.left + (piece.left - item.left) * childScale
                val childTop = rect.top + (piece.top - item.top) * childScale
                child.left = 0.0f
                child.top = 0.0f
                child.right = 0.0f
                child.bottom = 0.0f
                val width = piece.width
                val height = piece.height
                child.left = childLeft
                child.top = childTop
                child.right = width * childScale + childLeft
                child.bottom = height * childScale + childTop
                // In inside mode, the first member that contains the point gives 0, and
                // maxDistance is ignored.
                if (requireInside) {
                    if (child.contains(point)) return 0.0f
                    continue
                }
                // The centre is taken before the slop widens the member's rectangle, so the
                // distance is to the unexpanded member.
                val center = Offset((child.right - child.left) / 2.0f + child.left, (child.bottom - child.top) / 2.0f + child.top)
                val childDistance = (point - center).getDistance()
                val inset = -slop
                child.left += inset
                child.top += inset
                child.right -= inset
                child.bottom -= inset
                // The first qualifying member in list order wins, even if a later member's centre
                // is nearer.
                if (child.contains(point) && (!(maxDistance > 0.0f) || childDistance < maxDistance)) {
                    return childDistance
                }
            }
            return -1.0f
        }
        return distance
    }

    fun findPieceByIndex(index: Int): PieceItem? {
        // Returns null when the parent is not a DragController.
        val controller = parent as? DragController ?: return null
        for (node in controller.items) {
            val piece = node.item
            // Items that are not placed are skipped, so a piece still in play is never found here.
            if (!piece.isPlaced) continue
            if (piece is PieceGroup) {
                // When a placed group has no member with this index, continue moves on to the next
                // item rather than returning null.
                return piece.pieceList.firstOrNull { it.index == index } ?: continue
            }
            if (piece.index == index) return piece
        }
        return null
    }

    // Converts a point back into the item's unscaled offset.
    fun moveTo(point: Offset) {
        val parent = parent
        val scale: Float
        val base: Offset
        if (parent != null) {
            scale = parent.scaleFor(item)
            // base folds the parent anchor and its scaled pan into one term, matching the
            // parentAnchor - base part of applyBounds.
            base = parent.anchor - parent.offset * parent.scale
        } else {
            scale = 1.0f
            base = Offset.Zero
        }
        // Inverts applyBounds. Using the example there, point (200,100) with base (-10,0) and
        // scale 2 gives ((200 - 200 + 10) / 2, 0) = (5, 0).
        val result = (point - anchor * scale - base) / scale
        // toInt truncates toward zero, so up to one board pixel of fraction is dropped before
        // applyBounds recomputes the bounds from the stored ints.
        item.updateOffset(result.x.toInt(), result.y.toInt())
        applyBounds()
    }
}
