/*
 * Turns a Compose State into a one-argument callback chosen by lambdaType. Type 0 fills a
 * DrawScope with the state's Color, type 1 sets a GraphicsLayerScope alpha to one minus the
 * state's Float, and any other type sets alpha to that Float.
 */
package app.coins

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class StateLambda(
    private val state: State<*>,
    private val lambdaType: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (lambdaType) {
            0 -> (p1 as DrawScope).apply {
                drawRect(state.value as Color)
            }
            1 -> (p1 as GraphicsLayerScope).apply {
                // A state of 0.25 gives alpha 0.75.
                alpha = 1 - (state.value as Float)
            }
            2 -> (p1 as GraphicsLayerScope).apply {
                alpha = state.value as Float
            }
            else -> (p1 as GraphicsLayerScope).apply {
                alpha = state.value as Float
            }
        }
    }
}
