/*
 * Holds the state of one piece drag: an animation state, start, touch and distance offsets, drag
 * phase, padding, an index that defaults to -1, and an animating flag.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import anim.DragAnimationState

data class DragItem(
    val item: DragAnimationState =
        DragAnimationState(),
    // 初始点
    val startOffset: Offset = Offset.Zero,
    var touchPosition: Offset = Offset.Zero,
    var distTouchOffset: Offset = Offset.Zero,
    // 拖拽状态
    var state: DragPhase = DragPhase.Normal,
    val dragPadding: Offset = Offset.Zero,
    var intoIndex: Int = -1,
    // 是否在动画中
    var isAnimating: Boolean = false,
)
