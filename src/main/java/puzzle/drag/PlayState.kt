package puzzle.drag

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.renleria.puzzle.game.core.PieceItem
import display.WindowUtils
import kotlinx.coroutines.CoroutineScope
import piece.DragState
import anim.DragAnimationState
import app.jigsaw.play.PuzzleGameViewModel

/**
 * The play screen's drag state. The screen builds one (minScale/maxScale of the board zoom, the board's touch slop and
 * drag scale in dp as boundsRight/boundsBottom, the hint overlay and drag layer lists) and wires it up as below. The
 * touch slop is also how far off its spot (on screen) a dropped piece still snaps onto it: a piece dropped with its
 * cell's centre on the spot's can lie half a tab off, so about 24 dp on a phone.
 *
 * - PieceLayoutListener 0 (root), 3 (Container: the board's frame), 6 (Content: the board, inside it; 7 its zoom/pan
 *   layer), 1 (Bottom: the tray's frame) and 2 (BottomList: the tray's LazyRow, inside it). A parent's anchor is its
 *   place in the root, a child's its place in its parent; the drag layer draws in root coordinates.
 * - pointer events: onStart / onMoveBy / onEnd with positions local to the area (BottomList, Container, Viewer).
 * - the board: scale (screen pixels per board pixel: a piece is drawn at (left + offsetX, top + offsetY) * scale in
 *   Content) and zIndex (a cell's width on screen); the Content DragController's updateItems with the layout list.
 * - the tray: the BottomList ListDragHandler's listState, pieces (the bottom list), scale2 (slot size, dp), originX /
 *   originY (the largest piece), with each slot's piece drawn by puzzle.ui.measure.
 * - dragLayerList: each item's piece drawn at offset with scale (a piece whose drag state is not Normal is drawn
 *   there and not on the board or in the tray).
 */
class PlayState(
    val viewModel: PuzzleGameViewModel,
    val coroutineScope: CoroutineScope,
    val boundsLeft: Float,
    val boundsTop: Float,
    val boundsRight: Float,
    val boundsBottom: Float,
    val overlayList: SnapshotStateList<DragAnimationState>,
    dragLayerList: SnapshotStateList<DragAnimationState>,
    topInset: Float
) {
    var ready = false
    // Off while a hint or a tidy flies pieces (EffectCollector), on again with BoardTask; resetting while an ad reset
    // clears the board.
    var canAutoPlace = true
    var resetting = false
    var enabled = true
    // The root's size (PieceLayoutListener 0); the viewer's pan is clamped to it.
    var rootSize = IntSize.Zero
    var scale = 1.0f
    var zIndex = 1
    val scaleState = mutableFloatStateOf(1.0f)
    val dragOffsetState = mutableStateOf(Offset.Zero)
    val dragLayer: DragController2
    val offsetState = mutableStateOf(IntOffset.Zero)
    /**
     * Filled lazily by getState, with one handler per area that is reused for later events.
     */
    val sourceStates = LinkedHashMap<DragArea, DragTarget>()

    init {
        // The top inset is converted to pixels and truncated to a whole pixel.
        val layerOffset = Offset(0.0f, (topInset * WindowUtils.density).toInt().toFloat())
        dragLayer = DragController2(viewModel, this, coroutineScope, dragLayerList, layerOffset)
    }

    fun getState(source: DragArea): DragTarget {
        // An unsupported area throws before anything is stored, so each call for it throws again.
        return sourceStates.getOrPut(source) {
            when (source) {
                DragArea.Container -> ModeDragHandler(this, DragArea.Container, 0.0f, 12, 1)
                DragArea.Content -> {
                    val density = WindowUtils.density
                    val scaledBottom = (boundsBottom * density).toInt().toFloat()
                    val scaledRight = (boundsRight * density).toInt().toFloat()
                    // Only the right and bottom bounds are scaled by density; left and top pass
                    // through as given. Bottom is passed before right.
                    DragController(this, boundsLeft, boundsTop, scaledBottom, scaledRight)
                }
                DragArea.Bottom -> ModeDragHandler(this, DragArea.Bottom, 0.0f, 12, 0)
                DragArea.BottomList -> {
                    val listHandler = ListDragHandler(this, DragArea.BottomList, 0.0f, 12)
                    listHandler.pieces = ArrayList()
                    listHandler.scale2 = 0f
                    listHandler
                }
                DragArea.Viewer -> ModeDragHandler(this, DragArea.Viewer, 0.0f, 12, 2)
                else -> throw UnsupportedOperationException("unsupported source : $source")
            }
        }
    }

    fun onEnd(source: DragArea, time: Offset) {
        // While disabled, start, move and move-by events are all dropped.
        if (!enabled) return
        getState(source).onEnter(coroutineScope, time)
    }

    fun onStart(source: DragArea, time: Offset) {
        if (!enabled) return
        getState(source).onExit(coroutineScope, time)
    }

    fun onMoveBy(source: DragArea, time: Offset, dx: Offset) {
        if (!enabled) return
        getState(source).onMove(coroutineScope, time, dx)
    }

    /**
     * The drag state is updated even when null is returned. Null comes from a piece missing from
     * content, a missing list state, an index absent from the list, or a piece neither in the
     * layout nor in the list.
     */
    fun beginDrag(item: PieceItem): DragAnimationState? {
        var result: DragAnimationState? = null
        if (item.inLayout()) {
            item.updateDragState(DragState.DragInside)
            val content = getState(DragArea.Content) as DragController
            val node = content.items.firstOrNull { it.item == item }
            if (node != null) {
                val parent = content.parent
                val origin = parent?.anchor ?: Offset.Zero
                val rect = node.bounds
                val position = Offset(origin.x + rect.left, origin.y + rect.top)
                // The drawn width over sWidth, times the node scale. For example, width 120,
                // sWidth 60 and scale 1 give 2.
                val pieceScale = (rect.right - rect.left) / node.item.sWidth * node.scale
                val animation = DragAnimationState()
                animation.scale.value = Offset(pieceScale, pieceScale)
                animation.offset.value = position
                animation.piece.value = item
                result = animation
            }
            return result
        }
        if (item.inList()) {
            item.updateDragState(DragState.DragOver)
            val listHandler = getState(DragArea.BottomList) as ListDragHandler
            val listState = listHandler.listState
            if (listState != null) {
                val index = listHandler.pieces.indexOfFirst { it.index == item.index }
                if (index < 0) return result
                // The list item size in pixels, truncated to an int.
                val itemSize = (listHandler.scale2 * WindowUtils.density).toInt()
                val info = listState.layoutInfo
                val gap = info.mainAxisItemSpacing
                val viewportWidth = info.viewportSize.width
                // The count of items that fit the viewport plus one. It caps how far off-screen a
                // position is placed; for example, 1000 / 300 + 1 = 4.
                val maxSteps = viewportWidth / itemSize + 1
                val visible = info.visibleItemsInfo
                val pos: Offset
                if (visible.isNotEmpty()) {
                    val first = visible.first()
                    val last = visible.last()
                    var targetIndex = index
                    val visibleInfo = visible.firstOrNull { it.index == targetIndex }
                    // The item sits before the first visible entry. Its shift is computed for the
                    // gap to it, capped at maxSteps.
                    if (targetIndex < first.index) {
                        val remaining = first.index - targetIndex
                        val steps = if (remaining <= maxSteps) remaining else maxSteps
                        val base = listHandler.getBaseOffset()
                        val shift = first.offset - steps * (itemSize + gap)
                        pos = base + Offset((item.offsetX + shift).toFloat(), (item.offsetY + listHandler.listTopOffset).toFloat())
                    } else if (targetIndex <= last.index && visibleInfo != null) {
                        val base = listHandler.getBaseOffset()
                        targetIndex = item.offsetX
                        pos = base + Offset((visibleInfo.offset + targetIndex).toFloat(), (item.offsetY + listHandler.listTopOffset).toFloat())
                    } else {
                        // The item lies past the last visible entry. It starts at the viewport's
                        // right edge, plus one slot for each item in between, capped. For example,
                        // last index 5 and target 8 give 2 slots.
                        val remaining = targetIndex - last.index - 1
                        val steps = if (remaining <= maxSteps) remaining else maxSteps
                        pos = listHandler.getBaseOffset() + Offset(steps.toFloat() * (itemSize + gap) + viewportWidth + item.offsetX, (item.offsetY + listHandler.listTopOffset).toFloat())
                    }
                } else {
                    // With nothing visible, the start is placed two gaps beyond the viewport
                    // width.
                    pos = listHandler.getBaseOffset() + Offset((gap * 2 + viewportWidth).toFloat(), (item.offsetY + listHandler.listTopOffset).toFloat())
                }
                val animation = DragAnimationState()
                val scaleOffset = Offset(item.scale, item.scale)
                animation.scale.value = scaleOffset
                animation.offset.value = pos
                animation.piece.value = item
                return animation
            }
        }
        return result
    }
}
