package puzzle.drag

import androidx.compose.ui.geometry.Offset
import app.anim.DurationUtils
import com.renleria.puzzle.game.core.PieceItem
import display.WindowUtils
import anim.DragAnimationState
import puzzle.ui.measure

/**
 * Tweens a piece back into a bottom-list slot over 700 ms. When the list state exists, it
 * estimates the slot's x from the index, the padding and a fixed per-item step of scale2 times
 * density. It then writes that position and the measured scale into the item, and animates
 * animPair's scale and offset toward them. The BottomList target must be a ListDragHandler, or the
 * cast throws.
 */
suspend fun listSnapCoroutine(
    owner: PlayState,
    item: PieceItem,
    index: Int,
    animPair: DragAnimationState
) {
    val handler = owner.getState(DragArea.BottomList)
    val handler2 = handler as ListDragHandler
    val lazyListState = handler2.listState
    if (lazyListState != null) {
        val region = lazyListState.layoutInfo.viewportSize
        val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
        // The number of item steps that fit in the viewport, plus one: a width of 1000 with a step
        // of 100 gives 11, so idx is held within -22..22.
        val universalSize = region.width / (handler2.scale2 * WindowUtils.density).toInt() + 1
        val preview = visibleItems
        val before = lazyListState.layoutInfo.beforeContentPadding
        val geom = measure(item, handler2.scale2, handler2.originX, handler2.originY)
        // The index is shifted by the number of visible items: 5 visible and index 2 give 7.
        val idx = if (preview.isEmpty()) {
            index.coerceIn(-universalSize * 2, universalSize * 2)
        } else {
            (preview.size + index).coerceIn(-universalSize * 2, universalSize * 2)
        }

        // Example: idx 7, padding 16, step 100 and measured offsetX 4 give 8*16 + 700 + 4 = 832.
        val x = (idx + 1) * before + (handler2.scale2 * WindowUtils.density).toInt() * idx + geom.offsetX
        val y = handler2.listTopOffset + geom.offsetY

        item.offsetX = x
        item.offsetY = y
        item.scale = geom.scale
    }


    // Without a list state, the item's earlier offsetX/offsetY/scale become the target.
    val end = Offset(item.scale, item.scale)
    val pos = handler2.parent?.anchor ?: Offset.Zero
    val coordinate = pos + Offset(item.offsetX.toFloat(), item.offsetY.toFloat())
    val start = animPair.scale.value
    val anchor = animPair.offset.value


    DurationUtils.animate(
        0f,
        1f,
        700,
        true,
        PieceTaskAction(owner, animPair, item, 0),
        OffsetAnimationListener(
            animPair,
            start,
            end - start,
            anchor,
            coordinate - anchor,
            0
        )
    )
}
