/*
 * Callable that does one of two jobs, chosen by kind. Kind 0 casts the argument to layout
 * coordinates and, if enabled, registers their root offset and size under value as an AnchorMode,
 * then returns Unit. Any other kind ignores the argument and returns a LibraryDisposableEffect
 * built from value as a JigsawDetail.
 */
package app.coins

import androidx.compose.ui.geometry.Offset
import app.puzzle.ui.LibraryDisposableEffect
import com.renleria.puzzle.data.model.JigsawDetail

class PositionEffect(
    val kind: Int,
    val value: Any,
    val enabled: Boolean,
) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val coordinates = arg as androidx.compose.ui.layout.LayoutCoordinates
                if (enabled) {
                    val offset = coordinates.localToRoot(Offset.Zero)
                    val size = coordinates.size
                    effect.EffectRegistry.updatePosition(
                        value as effect.AnchorMode,
                        offset,
                        size,
                    )
                }
                return Unit
            }
            else -> {
                val key = value as JigsawDetail
                return LibraryDisposableEffect(key, enabled)
            }
        }
    }
}
