package effect

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Effect param.
 *
 * @param position Scene start position
 * @param size Scene Size
 * @param flipHorizontal是否以中心水平翻转
 */
data class EffectParam(
    val scene: AnchorMode,
    val position: Offset,
    val size: IntSize,
    val flipHorizontal: Boolean = false
) {
    /**
     * Fixed at construction with integer halves: position (10,20), size 101x50 gives (60,45).
     */
    val centerOffset: Offset = Offset(
        position.x + size.width / 2,
        position.y + size.height / 2
    )
}
