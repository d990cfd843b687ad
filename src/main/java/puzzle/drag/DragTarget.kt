package puzzle.drag

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import app.geometry.Rect
import app.util.AdBundleHelper
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A drop region: hit-tests drag positions, maps them to slots and receives drops.
 */
abstract class DragTarget(
    val playState: PlayState,
    val source: DragArea,
    val minScale: Float = 1f,
    val maxScale: Float = 2f
) {
    // The enclosing panel (other files: parent, linkedTarget of a PieceNode) and the panel inside this one
    // (ModeDragHandler's linkedTarget); PieceLayoutListener links them.
    var parent: DragTarget? = null
    var child: DragTarget? = null
    // Layout position of the region
    var anchor = Offset.Zero
    val bounds = Rect()
    var size = Size.Zero
    var scale = 1f
    var offset = Offset.Zero
    // Bounds narrowed or widened by a margin, reused for hit tests
    val hitRect = Rect()

    companion object {
        @JvmStatic
        fun startShimmer(coroutineScope: CoroutineScope, pieceItem: PieceItem) {
            // Shimmer is enabled before the animation is launched on Main.
            pieceItem.enableShimmer()
            coroutineScope.launch(Dispatchers.Main) {
                shimmerAnimation(pieceItem)
            }
        }
    }

    open fun scaleFor(pieceItem: PieceItem): Float = scale
    // -1 if not in drop bounds
    open fun slotIndex(pos: Offset): Int = -1
    open fun slotOffset(item: PieceItem, index: Int) : Offset? = null
    open fun onDrop(coroutineScope: CoroutineScope, dropItem: PieceItem, startOffset: Offset,
                    endOffset: Offset, index: Int) {}
    open fun onEnter(coroutineScope: CoroutineScope, item: Offset) {}
    open fun onExit(coroutineScope: CoroutineScope, item: Offset) {}
    open fun onMove(coroutineScope: CoroutineScope, src: Offset, current: Offset) {}
    open fun onHold(coroutineScope: CoroutineScope, item: Offset) {}
    open fun onDragStart(coroutineScope: CoroutineScope) {}
    open fun onDragEnd(coroutineScope: CoroutineScope) {}
    open fun onTap(coroutineScope: CoroutineScope, position: Offset) {}
    open fun onTouchDown(coroutineScope: CoroutineScope) {}
    open fun onDropAnimate(coroutineScope: CoroutineScope, src: Offset, current: Offset, progress: Float) {}
    /**
     * A positive margin narrows the bounds and a negative one widens them. For example, bounds
     * 0..100 with margin 10 test 10..90. A zero margin tests the bounds directly.
     */
    open fun contains(pos: Offset, margin: Offset): Boolean {
        val hasMargin = margin != Offset.Zero
        return if (hasMargin) {
            hitRect.left = bounds.left + margin.x
            hitRect.top = bounds.top + margin.y
            hitRect.right = bounds.right - margin.x
            hitRect.bottom = bounds.bottom - margin.y
            hitRect.contains(pos)
        } else {
            bounds.contains(pos)
        }
    }

    // Resets pan and zoom and recomputes the bounds when the layout size or position changes.
    fun updateLayout(size: IntSize, rect: Offset) {
        // Width and height are compared as truncated ints, and position within 0.0001; any change
        // resets pan and zoom.
        if (size.width != this.size.width.toInt() ||
            size.height != this.size.height.toInt() ||
            !AdBundleHelper.nearlyEqual(rect.x, anchor.x, 1f / 10_000f) ||
            !AdBundleHelper.nearlyEqual(rect.y, anchor.y, 1f / 10_000f)
        ) {
            offset = Offset.Zero
            scale = 1f
            this.size = size.toSize()
            anchor = rect
            applyBounds()
        }
    }
    open fun applyBounds() {
        // Example: anchor (0,100), offset (10,0) and scale 2 give origin (-20,100).
        val origin = anchor - offset * scale
        bounds.update(origin, size, scale)
    }
}
