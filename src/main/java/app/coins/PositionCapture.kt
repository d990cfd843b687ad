/*
 * Layout callback that, only when capturePosition is true, writes the node's top-left offset
 * relative to the root into EffectRegistry.timestamp, replacing the previous value.
 */
package app.coins

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

class PositionCapture(val capturePosition: Boolean) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (capturePosition) {
            val offset = coordinates.localToRoot(Offset.Zero)
            effect.EffectRegistry.timestamp = offset
        }
    }
}
