/*
 * Drag target for the bottom piece list, which is read through a LazyListState and laid out along
 * x. slotIndex maps a position to a list index and slotOffset maps an index back to a slot
 * position; both read the visible item layout and the leading content padding. Pieces are measured
 * with scale2, originX and originY. onExit picks the piece under the pointer as draggedItem and
 * starts a drag for it in the drag layer. onMove forwards moves while that item is set, and
 * onEnter ends that drag and clears it. getBaseOffset turns list-local positions into the drag
 * layer's coordinates.
 */
package puzzle.drag

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import app.puzzle.event.DragStartAction
import com.renleria.puzzle.game.core.PieceItem
import display.WindowUtils
import kotlinx.coroutines.CoroutineScope
import piece.DragState
import puzzle.ui.measure

class ListDragHandler(
    playState: PlayState,
    area: DragArea,
    scale: Float,
    kind: Int
) : DragTarget(playState, area, scale, kind.toFloat()) {
    /**
     * While null, slotOffset returns null, slotIndex returns -1 and onExit does nothing.
     */
    var listState: LazyListState? = null
    /**
     * Must be assigned before slotIndex or onExit runs, or the lateinit access throws.
     */
    lateinit var pieces: ArrayList<PieceItem>

    var draggedItem: PieceItem? = null
    var listTopOffset = 0
    var originX = 0f
    var originY = 0f
    var scale2 = 0f

    /**
     * As a side effect, writes the measured offsetX/offsetY into the item. An index before the
     * first visible item is placed one item width to the left; a visible index uses that item's
     * offset plus padding. Any other index goes just past the end of the last visible item.
     */
    override fun slotOffset(item: PieceItem, index: Int): Offset? {
        val lazyState = listState ?: return null
        if (index < 0) return null

        val geom = measure(item, scale2, originX, originY)
        item.offsetX = geom.offsetX
        item.offsetY = geom.offsetY

        val before = lazyState.layoutInfo.beforeContentPadding
        val visibleItems = lazyState.layoutInfo.visibleItemsInfo
        val localOffset: Offset
        if (visibleItems.isNotEmpty()) {
            val end = visibleItems.last()
            val front = visibleItems.first()
            val tail = visibleItems.firstOrNull { it.index == index }

            localOffset = if (index < front.index) {
                val x = item.offsetX - item.width
                val y = item.offsetY + listTopOffset
                Offset(x.toFloat(), y.toFloat())
            } else if (index <= end.index && tail != null) {
                val x = tail.offset + item.offsetX + before
                val y = item.offsetY + listTopOffset

                Offset(x.toFloat(), y.toFloat())
            } else {
                // Example: last visible item at offset 400 with size 100, padding 16 and measured
                // offsetX 5 give x = 521.
                val x = end.offset + item.offsetX + end.size + before
                val y = item.offsetY + listTopOffset

                Offset(x.toFloat(), y.toFloat())
            }
        } else {
            val x = item.offsetX + before
            val y = item.offsetY + listTopOffset
            localOffset = Offset(x.toFloat(), y.toFloat())
        }

        return getBaseOffset() + localOffset
    }

    override fun slotIndex(position: Offset): Int {
        val lazyState = listState ?: return -1
        // An empty list always drops into index 0, before the visible items are read.
        if (pieces.isEmpty()) return 0

        val visibleItems = lazyState.layoutInfo.visibleItemsInfo
        val last = visibleItems.lastOrNull()
        val first = visibleItems.firstOrNull()
        var index = -1
        val before = lazyState.layoutInfo.beforeContentPadding
        for (info in visibleItems) {
            // Each hit range is widened by the padding on both sides, so neighbours overlap; the
            // first match in visible order wins.
            val left = info.offset - before
            val right = info.offset + info.size + before
            if (position.x >= left && position.x <= right) {
                index = info.index
                // 悬停碎片的前一格是占位时，落到占位上
                if (index >= 0
                    && index < pieces.size
                    && !pieces[index].isPlaceHolder
                    && index - 1 >= 0
                    && pieces[index - 1].isPlaceHolder
                ) {
                    index--
                }
                break
            }
        }

        // Past the right end the drop goes onto the last visible item if it is a placeholder,
        // otherwise after it. Left of the first item it goes onto that item if it is a
        // placeholder, otherwise before it. Any remaining miss falls back to 0.
        if (index < 0) {
            if (last != null && (last.offset + last.size + before) < position.x) {
                val holder = pieces.lastIndex >= last.index && pieces[last.index].isPlaceHolder
                index = if (holder) last.index else last.index + 1
            } else if (first != null && (first.offset - before) > position.x) {
                val holder = pieces.lastIndex >= first.index && pieces[first.index].isPlaceHolder
                index = if (holder) first.index else first.index - 1
                if (index < 0) {
                    index = 0
                }
            }
            if (index < 0) {
                index = 0
            }
        }
        return index
    }


    /**
     * Compares the measured width with sWidth converted by density: measured width 60, sWidth 240
     * and density 2 give sw 120 and a zoom of 0.5.
     */
    override fun scaleFor(pieceItem: PieceItem): Float {
        val geom = measure(pieceItem, scale2, originX, originY)
        val density = WindowUtils.density
        val sw = pieceItem.sWidth / density
        val zoom = geom.width / sw
        return zoom
    }


    override fun onDrop(
        coroutineScope: CoroutineScope,
        dropItem: PieceItem,
        position: Offset,
        delta: Offset,
        i: Int
    ) {
        // The drag state is reset before the index check, so a drop outside the list (i < 0) still
        // leaves the piece Normal.
        dropItem.updateDragState(DragState.Normal)
        // 落点不在列表内时不改放置状态
        if (i < 0) {
            return
        }
        dropItem.updatePlace(0)
    }

    /**
     * Ends, with this target's source, the drag that onExit started, so returning to the list
     * hands the piece back.
     */
    override fun onEnter(coroutineScope: CoroutineScope, position: Offset) {
        draggedItem?.let { item ->
            playState.dragLayer.onDragEnd(source, item)
        }
        draggedItem = null
    }

    /**
     * Unlike slotIndex, this hit test uses the raw item bounds without padding.
     */
    override fun onExit(coroutineScope: CoroutineScope, position: Offset) {
        val lazyState = listState ?: return
        val pos = position
        val visible = lazyState.layoutInfo.visibleItemsInfo
        val current = visible.firstOrNull { info ->
            info.offset <= pos.x && (info.offset + info.size) >= pos.x
        }
        if (current == null) {
            draggedItem = null
            return
        }

        // A visible index past the end of pieces is ignored and leaves draggedItem unchanged.
        if (current.index > pieces.lastIndex) return

        val pieceItem = pieces[current.index]
        if (!pieceItem.canDrag()) return

        draggedItem = pieceItem

        val basePos = getBaseOffset()
        // Uses the same x formula as slotOffset's visible case, so the drag starts where the piece
        // was drawn.
        val x = basePos.x + (pieceItem.offsetX + current.offset + lazyState.layoutInfo.beforeContentPadding)
        val y = basePos.y + (pieceItem.offsetY + listTopOffset)
        // The drag layer is told first, then the view model gets DragStartAction.
        playState.dragLayer.onDragStart(DragArea.BottomList,pieceItem, current.index, Offset(x, y),pieceItem.scale)
        playState.viewModel.handleIntent(DragStartAction(pieceItem, false))
    }

    override fun onMove(coroutineScope: CoroutineScope, position: Offset, delta: Offset) {
        // Moves are forwarded only while onExit has set draggedItem; the list-local position is
        // shifted by the base offset.
        draggedItem?.let { item ->
            val basePos = getBaseOffset()
            val overlayPos = basePos + position
            playState.dragLayer.onDragMove(item,DragArea.BottomList, overlayPos, delta)
        }
    }

    override fun contains(position: Offset, delta: Offset): Boolean {
        // A parent, when present, decides the hit test.
        return parent?.contains(position, delta) ?: super.contains(position, delta)
    }

    fun getBaseOffset(): Offset {
        // Without a parent, the base offset is just this target's own anchor.
        val anchorPos = parent?.anchor ?: Offset.Zero
        val pos = anchorPos + anchor
        return pos
    }


}
