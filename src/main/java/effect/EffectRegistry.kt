/*
 * Keeps one EffectParam per anchor mode in a process-wide map; getParam stores a zero-position,
 * zero-size entry on first lookup.
 */
package effect

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

object EffectRegistry {

    private val scenes = mutableMapOf<AnchorMode, EffectParam>()

    var timestamp: Offset = Offset.Zero

    @JvmStatic
    fun getParam(scene: AnchorMode): EffectParam {
        return scenes.getOrPut(scene) {
            EffectParam(scene = scene, position = Offset.Zero, size = IntSize.Zero)
        }
    }

    @JvmStatic
    fun updatePosition(scene: AnchorMode, position: Offset, size: IntSize) {
        // Replaces the bounds and always resets flipHorizontal to false.
        scenes[scene] = scenes[scene]?.copy(position = position, size = size, flipHorizontal = false)
            ?: EffectParam(scene = scene, position = position, size = size)
    }
}
