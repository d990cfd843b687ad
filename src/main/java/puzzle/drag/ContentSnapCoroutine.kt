/*
 * Tweens a dropped piece into its place on the content board over 700 ms, through
 * DurationUtils.animate from 0 to 1. Scale goes from animPair's current value to owner.scale on
 * both axes. Offset goes from its current value to the board's root position plus the item's
 * sLeft/sTop times owner.scale.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import app.anim.DurationUtils
import com.renleria.puzzle.game.core.PieceItem
import anim.DragAnimationState

suspend fun contentSnapCoroutine(owner: PlayState, item: PieceItem, animPair: DragAnimationState) {
    val handler = owner.getState(DragArea.Content)
    val end = Offset(owner.scale, owner.scale)
    // The board's place in the root: its frame's anchor plus its own.
    val pos = (handler.parent?.anchor ?: Offset.Zero) + handler.anchor
    // Example: board at (40, 60), sLeft 10, sTop 20 and scale 2 give a target of (60, 100).
    val coordinate = pos + Offset(item.sLeft.toFloat(), item.sTop.toFloat()) * owner.scale

    val start = animPair.scale.value
    val anchor = animPair.offset.value


    DurationUtils.animate(
        0f,
        1f,
        700,
        true,
        PieceTaskAction(owner, animPair, item, 1),
        OffsetAnimationListener(
            animPair,
            start,
            end - start,
            anchor,
            coordinate - anchor,
            1
        )
    )
}
