package puzzle.drag

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import app.jigsaw.play.PuzzleGameViewModel
import app.lazy.ProgressStartLambda
import app.media.DelayedTaskScheduler
import piece.DragState
import app.puzzle.event.DraggingBottomListAction
import app.puzzle.event.DraggingLayoutAction
import app.puzzle.event.DropInBottomListAction
import app.puzzle.event.DropInLayoutAction
import action.RefreshLayoutListAction
import action.RefreshBottomListAction
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import anim.DragAnimationState

// Orchestrates a drag session: tracks live pieces, decides where they should land,
// animates them into place, and hands the result back to the play state.
// 协调整个拖拽过程：追踪拖拽中的拼图、判断落点、播放动画，再把落点结果交回游戏状态
class DragController2(
    val viewModel: PuzzleGameViewModel,
    val playState: PlayState,
    val coroutineScope: CoroutineScope,
    val dragLayerList: SnapshotStateList<DragAnimationState>,
    // Margin that shrinks or grows the target's hit area when the drag phase changes.
    val holdThreshold: Offset
) {
    /**
     * One entry per piece being dragged. It is removed in settleDrop, and writes lock on the map
     * itself.
     */
    val dragStates = mutableMapOf<PieceItem, DragItem>()

    // Hit-tests a drag against the active drop target and routes the move.
    // 拿拖拽位置对照当前落点目标做命中判定，并按结果分发动作
    fun onDragMove(pieceItem: PieceItem, source: DragArea, target: Offset, curOffset: Offset) {
        // The drag goes on, so the pending drag-end task is cancelled.
        DelayedTaskScheduler.cancel("task_drag_end", false)
        // Moves for a piece without a registered state are ignored, including moves that arrive
        // after settleDrop.
        val dragState = dragStates[pieceItem] ?: return
        val layerItem = dragState.item
        // Offset.Zero means the distance is not yet captured. If the captured distance is exactly
        // zero, the next move captures it again.
        if (dragState.distTouchOffset == Offset.Zero) {
            // First move after a pickup: apply the move and capture the distance
            // between the pointer and the drag layer item.
            dragState.touchPosition = target
            val startOffset = layerItem.offset.value + Offset(curOffset.x, curOffset.y)
            // Example: layer at (100,200) and curOffset (5,5) give startOffset (105,205); a
            // pointer at (120,240) gives a distance of (15,35).
            dragState.distTouchOffset = target - startOffset
            layerItem.offset.value = startOffset
        } else {
            // Remember the pointer position and keep the item at the captured distance from it.
            dragState.touchPosition = target
            val offset = target - dragState.distTouchOffset
            layerItem.offset.value = offset
        }
        val dragTarget = getTarget(source)
        // The phases use different margins for hysteresis. With bounds 0..100 and holdThreshold
        // 10, a piece enters at 10..90 and leaves outside -10..110.
        when (dragState.state) {
            // Just picked up: entering the target pops the piece into it.
            DragPhase.DragStart -> {
                if (dragTarget.contains(target, Offset.Zero)) {
                    enterTarget(source, dragState, pieceItem, target)
                } else {
                    updateSlot(source, dragState, pieceItem, target, false)
                }
            }
            // Over the target: leaving its widened area animates the piece back out.
            DragPhase.DragOver -> {
                if (dragTarget.contains(target, -holdThreshold)) {
                    updateSlot(source, dragState, pieceItem, target, true)
                } else {
                    // Read before updateSlot overwrites intoIndex.
                    val startIndex = dragState.intoIndex
                    dragState.state = DragPhase.DragInside
                    pieceItem.updateDragState(DragState.DragInside)
                    val start = playState.getState(source).scaleFor(pieceItem)
                    val startSize = layerItem.scale.value.x
                    val distTouchOffset = dragState.distTouchOffset
                    // Rescales the touch distance from the layer scale to the source scale. For
                    // example, a distance of (20,40) with start 1 and startSize 2 gives (10,20).
                    val startOffset = distTouchOffset * start / startSize
                    // Set before the launch so that onDragEnd defers to awaitSettle instead of
                    // settling mid-animation.
                    dragState.isAnimating = true
                    // endOffset and endSize are differences from the start values, e.g. (-10,-20)
                    // and 1 - 2 = -1.
                    val endOffset = startOffset - distTouchOffset
                    val endSize = start - startSize
                    coroutineScope.launch {
                        dropAnimation(
                            dragState,
                            startOffset,
                            start,
                            distTouchOffset,
                            endOffset, startSize,
                            endSize
                        )
                    }
                    updateSlot(source, dragState, pieceItem, target, false)
                    // Only a content or container drag that already had a slot index resets the
                    // flag.
                    if ((source == DragArea.Content || source == DragArea.Container) && startIndex >= 0) {
                        viewModel.handleIntent(RefreshBottomListAction(forceSave = false))
                    }
                }
            }
            // Back in the source area: entering the narrowed target area pops the piece into it.
            DragPhase.DragInside -> {
                if (dragTarget.contains(target, holdThreshold)) {
                    enterTarget(source, dragState, pieceItem, target)
                } else {
                    updateSlot(source, dragState, pieceItem, target, false)
                }
            }
            else -> {}
        }

    }
    // Translates a drop position that landed inside a drop panel into a concrete slot index.
    // 落点落在放置栏范围内时，换算成对应的槽位索引
    fun calculateSliderIndex(source: DragArea, inDropRange: Boolean, target: Offset): Int {
        // Inside the drop range the panel for the source group is used; otherwise the source's own
        // state is used. Any other source throws.
        val dragTarget = if(inDropRange) {
            when (source) {
                DragArea.Bottom, DragArea.BottomList -> playState.getState(DragArea.Container)
                DragArea.Content, DragArea.Container -> playState.getState(DragArea.Bottom)
                else -> throw UnsupportedOperationException("unsupported source:$source")
            }
        } else {
            playState.getState(source)
        }
        return dragTarget.slotIndex(target)
    }
    // Animates a piece into the drop panel, scaled for the target.
    fun enterTarget(source: DragArea, dragState: DragItem, pieceItem: PieceItem, target: Offset) {
        // Cleared so that the next updateSlot reports its index even if it is unchanged, unless
        // that index is -1.
        dragState.intoIndex = -1
        dragState.state = DragPhase.DragOver
        pieceItem.updateDragState(DragState.DragOver)
        val dragTarget = getTarget(source)
        val startScale = dragTarget.scaleFor(pieceItem)
        val startSize = dragState.item.scale.value.x
        val distTouchOffset = dragState.distTouchOffset
        // Centres the piece at the target scale, e.g. an 80x60 piece at scale 0.5 gives (20,15).
        val startOffset = Offset(pieceItem.sWidth / 2f, pieceItem.sHeight / 2f) * startScale
        val index = dragTarget.slotIndex(target)
        dragState.isAnimating = true
        val endOffset = startOffset - distTouchOffset
        val endSize = startScale - startSize
        coroutineScope.launch {
            dropAnimation(
                dragState,
                startOffset,
                startScale,
                distTouchOffset,
                endOffset,
                startSize,
                endSize
            )
        }
        // intoIndex is left at -1 here, so startReturn recomputes it if the piece is released now.
        dispatchSlot(source, pieceItem, index, true)
    }
    // Resolves which DragTarget owns the drop point for the given source.
    fun getTarget(source: DragArea): DragTarget {
        // A tray piece is dropped onto the board's panel, a board piece into the tray's.
        return when (source) {
            DragArea.Bottom, DragArea.BottomList -> playState.getState(DragArea.Container)
            DragArea.Content, DragArea.Container -> playState.getState(DragArea.Bottom)
            else -> throw UnsupportedOperationException("unsupported source:$source")
        }
    }

    // Reports the hovered slot index to the ViewModel.
    fun dispatchSlot(source: DragArea, pieceItem: PieceItem, index: Int, inDropRange: Boolean) {
        when (source) {
            DragArea.Bottom, DragArea.BottomList -> viewModel.handleIntent(DraggingBottomListAction(pieceItem, index, inDropRange))
            DragArea.Content, DragArea.Container -> viewModel.handleIntent(DraggingLayoutAction(pieceItem, index, inDropRange))
            else -> {}
        }
    }
    // Dispatches the slot only when the hovered index changes.
    fun updateSlot(source: DragArea, dragState: DragItem, pieceItem: PieceItem, target: Offset, inDropRange: Boolean) {
        val index = calculateSliderIndex(source, inDropRange, target)
        // The slot is dispatched only when the hovered index changes.
        if (dragState.intoIndex == index) return
        dragState.intoIndex = index
        dispatchSlot(source, pieceItem, index, inDropRange)
    }

    // Completes the drop: install the piece at its target and finish drag bookkeeping.
    fun settleDrop(source: DragArea, dragTarget: DragTarget, inDropRange: Boolean, dragState: DragItem, pieceItem: PieceItem) {
        // A settle still pending from an earlier drop leaves a piece that has been picked up again to its new drag.
        if (dragState.state != DragPhase.DragEnd) return
        if(inDropRange) {
            // In range, the opposite panel receives the piece with animation; otherwise the source
            // keeps it without animation.
            dragTarget.onDrop(coroutineScope, pieceItem, dragState.startOffset, dragState.item.offset.value, dragState.intoIndex)
            when (source) {
                DragArea.Bottom, DragArea.BottomList -> viewModel.handleIntent(DropInLayoutAction(dragItem = pieceItem, isDragOver = true))
                else -> viewModel.handleIntent(DropInBottomListAction(dragItem = pieceItem, intoIndex = dragState.intoIndex, isDragOver = true))
            }
        } else {
            playState.getState(source).onDrop(coroutineScope, pieceItem, dragState.startOffset, dragState.item.offset.value, dragState.intoIndex)
            when (source) {
                DragArea.Bottom, DragArea.BottomList -> viewModel.handleIntent(DropInBottomListAction(dragItem = pieceItem, intoIndex = dragState.intoIndex, isDragOver = false))
                else -> viewModel.handleIntent(DropInLayoutAction(dragItem = pieceItem, isDragOver = false))
            }
        }
        // Removed under the lock before the layer removal is launched, so later moves for this
        // piece are ignored.
        synchronized(dragStates) {
            dragStates.remove(pieceItem)
        }
        coroutineScope.launch {
            removeDragLayer(pieceItem, this@DragController2, dragState)
        }
    }
    // Hit-tests where the piece was released; animates it to a slot first when needed,
    // otherwise drops it right away.
    fun startReturn(source: DragArea, dragState: DragItem, pieceItem: PieceItem) {
        if (dragState.state != DragPhase.DragEnd) return
        val dragTarget = getTarget(source)
        val inDropRange = dragTarget.contains(dragState.touchPosition, Offset.Zero)
        // An index chosen during the drag is kept; only when there is none is it taken from the
        // last pointer position.
        if (dragState.intoIndex < 0) {
            dragState.intoIndex = calculateSliderIndex(source, inDropRange, dragState.touchPosition)
        }
        // Offset of the bottom list slot the piece has to fly to, if any.
        val curOffset = if (inDropRange) {
            when (source) {
                DragArea.Bottom, DragArea.BottomList -> null
                else -> playState.getState(DragArea.BottomList).slotOffset(pieceItem, dragState.intoIndex)
            }
        } else {
            when (source) {
                DragArea.Bottom, DragArea.BottomList -> playState.getState(DragArea.BottomList).slotOffset(pieceItem, dragState.intoIndex)
                else -> null
            }
        }
        if (curOffset != null) {
            val task = PieceDropTask(
                this,
                source,
                dragTarget,
                inDropRange,
                dragState,
                pieceItem
            )
            dragState.isAnimating = true
            val startOffset = dragState.item.offset.value
            // The difference from the current layer offset to the slot.
            val endOffset = curOffset - startOffset
            coroutineScope.launch {
                returnAnimation(dragState, task,startOffset, endOffset)
            }
        } else{
            settleDrop(source, dragTarget, inDropRange, dragState, pieceItem)
        }
    }
    // Ends a drag: schedules the drag-end task and settles the piece, waiting for a
    // running animation first.
    fun onDragEnd(source: DragArea, pieceItem: PieceItem) {
        // Any later move or start cancels this task, so it runs only after 1000 ms without
        // dragging.
        DelayedTaskScheduler.schedule("task_drag_end", 1000L) { ProgressStartLambda(this, 18)() }
        // Without a drag state, the piece is restored to Normal and only the busy and flag intents
        // are sent.
        val dragState = dragStates[pieceItem] ?: run {
            pieceItem.updateDragState(DragState.Normal)
            viewModel.handleIntent(RefreshLayoutListAction(refresh = true, save = false))
            viewModel.handleIntent(intent = RefreshBottomListAction(forceSave = false))
            return
        }
        // Later moves still reposition the layer item, but they fall into the else branch and no
        // longer hit-test.
        dragState.state = DragPhase.DragEnd
        if (!dragState.isAnimating) {
            startReturn(source, dragState, pieceItem)
        } else {
            coroutineScope.launch {
                awaitSettle(dragState, this@DragController2, source, pieceItem)
            }
        }
    }

    // Starts a drag: registers the state, lifts the piece onto the drag layer
    // and sets its start offset and scale.
    fun onDragStart(source: DragArea, pieceItem: PieceItem, intoIndex: Int, touchOffset: Offset, originAlpha: Float) {
        DelayedTaskScheduler.cancel("task_drag_end", false)
        pieceItem.updateDragState(DragState.DragInside)
        synchronized(dragStates) {
            // Reuses a state still registered for this piece, and the contains check keeps the
            // layer item in the list only once.
            val data = dragStates.getOrPut(pieceItem) {
                DragItem()
            }
            data.item.piece.value = pieceItem
            data.item.offset.value = touchOffset
            // A new pickup measures its own touch: the first move captures the distance again.
            data.distTouchOffset = Offset.Zero
            data.touchPosition = Offset.Zero
            // originAlpha is applied as the scale on both axes.
            data.item.scale.value = Offset(originAlpha, originAlpha)
            data.intoIndex = intoIndex
            data.state = DragPhase.DragStart
            synchronized(dragLayerList) {
                if (!dragLayerList.contains(data.item)) {
                    dragLayerList.add(data.item)
                }
            }
        }
        // The start slot is reported as out of range.
        dispatchSlot(source, pieceItem, intoIndex, false)
    }
}
