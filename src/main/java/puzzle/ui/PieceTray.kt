package puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.jigsaw.play.PieceLayoutListener
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import piece.DragState
import puzzle.drag.DragArea
import puzzle.drag.ListDragHandler
import puzzle.drag.PlayState

/**
 * The tray under the board (AdBoxContent): its frame is the Bottom drag area; the pieces of [list] (loose ones) sit
 * in a row of square slots (PieceTray.Footer), each fitted by the widest ([maxWidth]) and tallest ([maxHeight]) piece.
 * Once the picture is [finished] the row is gone; the frame stays, so the board does not move.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun FooterBar(
    playState: PlayState,
    finished: State<*>,
    maxWidth: Float,
    maxHeight: Float,
    list: SnapshotStateList<PieceItem>,
) {
    val listState = rememberLazyListState()
    Box(
        Modifier.fillMaxWidth().height(96.dp).background(Color(0xFFD9CFC0))
            .onGloballyPositioned(remember(playState) { PieceLayoutListener(playState, 1) } as (LayoutCoordinates) -> Unit),
    ) {
        if (finished.value != true) {
            PieceTray.Footer(Modifier.fillMaxSize(), playState, maxWidth, maxHeight, TRAY_SLOT_DP, list, listState)
        }
    }
}

/** A tray slot's side, dp. */
private const val TRAY_SLOT_DP = 88f

object PieceTray {
    /**
     * The tray's row (the BottomList drag area): its ListDragHandler gets the row's state, the slot size, the largest
     * piece's size and the pieces. A vertical pull lifts the piece under the finger out of the tray
     * (TapDragGestureScope: PointerDispatcher 0, then 3 for each move, 1 on up, 2 when lost); a sideways move is left
     * to the row.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Footer(
        modifier: Modifier,
        playState: PlayState,
        originX: Float,
        originY: Float,
        slotSize: Float,
        list: SnapshotStateList<PieceItem>,
        listState: LazyListState,
    ) {
        val tray = playState.getState(DragArea.BottomList) as ListDragHandler
        tray.listState = listState
        tray.scale2 = slotSize
        tray.originX = originX
        tray.originY = originY
        tray.pieces = ArrayList(list)
        LazyRow(
            modifier.testTag("play_tray")
                .onGloballyPositioned(remember(playState) { PieceLayoutListener(playState, 2) } as (LayoutCoordinates) -> Unit)
                .pointerInput(playState) {
                    val gesture = TapDragGestureScope(
                        PointerDispatcher(playState, 0), PointerDispatcher(playState, 3), false,
                        PointerDispatcher(playState, 2), PointerDispatcher(playState, 1),
                    )
                    awaitEachGesture { with(gesture) { invoke() } }
                },
            state = listState,
        ) {
            items(list, key = { it.index }) { item ->
                if (item is PieceGroup) GroupHeader(Modifier, slotSize, originX, originY, item)
                else Header(Modifier, slotSize, originX, originY, item)
            }
        }
    }

    /** One tray slot holding a single piece at the tray's scale, centred (TraySlot). */
    @JvmStatic
    @Composable
    fun Header(modifier: Modifier, size: Float, maxWidth: Float, maxHeight: Float, item: PieceItem) {
        TraySlot(modifier, size, maxWidth, maxHeight, item) { geom ->
            PieceContentLambda(
                item, false,
                Modifier.offset { IntOffset(geom.offsetX, geom.offsetY) }.size(geom.width.dp, geom.height.dp),
            )
        }
    }

    /**
     * A tray slot holding joined pieces (a group dropped back into the tray): like Header, the group's rectangle at the
     * tray's scale; its members are laid out in board pixels (PieceGroupContent) and scaled to it.
     */
    @JvmStatic
    @Composable
    fun GroupHeader(modifier: Modifier, size: Float, maxWidth: Float, maxHeight: Float, item: PieceGroup) {
        val density = LocalDensity.current.density
        TraySlot(modifier, size, maxWidth, maxHeight, item) { geom ->
            Box(
                Modifier.offset { IntOffset(geom.offsetX, geom.offsetY) }.size(geom.width.dp, geom.height.dp)
                    .wrapContentSize(Alignment.TopStart, unbounded = true)
                    .graphicsLayer {
                        scaleX = geom.scale
                        scaleY = geom.scale
                        transformOrigin = TransformOrigin(0f, 0f)
                    },
            ) {
                PieceContentLambda(item, false, Modifier.requiredSize((item.sWidth / density).dp, (item.sHeight / density).dp))
            }
        }
    }

    /**
     * One tray slot ([size] dp square) for [item] at the tray's scale (measure); its place is written back into the
     * item (the drag layer and the fly-back start from it). A piece being dragged leaves its slot empty.
     */
    @Composable
    private fun TraySlot(
        modifier: Modifier,
        size: Float,
        maxWidth: Float,
        maxHeight: Float,
        item: PieceItem,
        piece: @Composable (ItemSize) -> Unit,
    ) {
        val geom = measure(item, size, maxWidth, maxHeight)
        SideEffect { item.offsetX = geom.offsetX; item.offsetY = geom.offsetY }
        Box(
            modifier.size(size.dp)
                .testTag("tray_piece")
                .semantics { contentDescription = "piece ${item.index}" }
        ) {
            if (item.dragState == DragState.Normal) piece(geom)
        }
    }
}
