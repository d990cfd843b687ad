/*
 * Routes the play screen's layout, tap and graphics-layer callbacks into the shared PlayState, and
 * the constructor's columns value fixes which branch an instance runs. The layout branches record
 * a size and root position on the DragTarget of one DragArea. The child branches store the child's
 * position relative to its parent's anchor and link parent and child both ways. The parent
 * branches shift an already linked child when the parent's anchor moves. The graphics branches
 * read scale and drag offset from the store on each layer update, so they follow those states
 * without recomposition.
 */
package app.jigsaw.play

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import puzzle.drag.DragArea
import puzzle.drag.DragTarget
import puzzle.drag.PlayState

/**
 * Layout, drag, graphics-layer and offset callbacks of the play screen; [columns] selects the callback.
 */
class PieceLayoutListener(
    val store: PlayState,
    val columns: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (columns) {
            0 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                coordinates.positionInRoot()
                store.rootSize = size
            }
            // Bottom goes through moveParent, so that a BottomList child linked by branch 2 is
            // shifted along with it.
            1 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                val position = coordinates.positionInRoot()
                store.getState(DragArea.Bottom).moveParent(size, position)
            }
            // Subtracting parent.anchor turns the root position into one relative to the parent;
            // if Bottom has not been laid out yet, this uses its current anchor.
            2 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                val position = coordinates.positionInRoot()
                val child = store.getState(DragArea.BottomList)
                val parent = store.getState(DragArea.Bottom)
                // A child's anchor is its place in its parent (moveParent keeps it so when the parent
                // is placed after it).
                child.updateLayout(size, position - parent.anchor)
                parent.child = child
                child.parent = parent
            }
            3 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                val position = coordinates.positionInRoot()
                store.getState(DragArea.Container).moveParent(size, position)
            }
            4 -> {
                val offset = o as Offset
                // Taps are dropped while the store is disabled, not queued.
                if (store.enabled) {
                    store.getState(DragArea.Container).onTap(store.coroutineScope, offset)
                }
            }
            5 -> {
                with(o as GraphicsLayerScope) {
                    scaleX = store.scale
                    scaleY = store.scale
                    transformOrigin = TransformOrigin(0f, 0f)
                }
            }
            6 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                val position = coordinates.positionInRoot()
                val child = store.getState(DragArea.Content)
                val parent = store.getState(DragArea.Container)
                child.updateLayout(size, position - parent.anchor)
                parent.child = child
                child.parent = parent
            }
            // The layer pans opposite to the drag offset, scaled to match the zoom: with
            // dragOffset (20, 10) and scale 2, translation is (-40, -20). The origin at the
            // top-left corner keeps that arithmetic exact.
            7 -> {
                with(o as GraphicsLayerScope) {
                    val offsetX = -store.dragOffsetState.value.x
                    val scale = store.scaleState
                    translationX = scale.floatValue * offsetX
                    val offsetY = -store.dragOffsetState.value.y
                    translationY = scale.floatValue * offsetY
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                    transformOrigin = TransformOrigin(0f, 0f)
                }
            }
            8 -> {
                val coordinates = o as LayoutCoordinates
                val size = coordinates.size
                val position = coordinates.positionInRoot()
                store.getState(DragArea.Viewer).updateLayout(size, position)
            }
            else -> return store.offsetState.value
        }
        // Every branch except else returns Unit, so only the offset callback yields a value.
        return Unit
    }

    /** Places a parent panel; its child's anchor, kept relative to it, is shifted by the parent's move. */
    private fun DragTarget.moveParent(size: IntSize, position: Offset) {
        val before = anchor
        updateLayout(size, position)
        val linked = child ?: return
        // The child is moved only when updateLayout changed the anchor. For example, a parent
        // anchor going from (10, 0) to (30, 0) moves a child anchor at (50, 0) to 50 + 10 - 30 =
        // (30, 0), with the child's size kept as whole pixels.
        if (before != anchor) {
            linked.updateLayout(IntSize(linked.size.width.toInt(), linked.size.height.toInt()), linked.anchor + before - anchor)
        }
    }
}
