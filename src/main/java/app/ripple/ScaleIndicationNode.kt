/*
 * Modifier node that watches an interaction source and draws its content scaled by one shared
 * Animatable. onAttach collects interactions in the node's coroutine scope. A press launches the
 * shrink job, and a release or cancel launches the reset job, which first waits on the shrink job.
 * draw reads the current scale on each frame and scales around the center, so the content shrinks
 * in place.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScaleIndicationNode(
    val interactionSource: InteractionSource,
    val targetScale: Float,
) : Modifier.Node(), DrawModifierNode {

    /**
     * Starts at 1f, so content draws at full size until the first press; both animation classes
     * drive this one instance.
     */
    val scaleAnimatable = Animatable(1f)

    /**
     * Stored so the reset can join it; each new press overwrites it.
     */
    var pressJob: Job? = null
    var fadeJob: Job? = null

    override fun onAttach() {
        coroutineScope.launch {
            // Each animation runs in its own job launched on the node scope, so when collectLatest
            // drops a handler for a newer interaction, the running animation keeps going.
            interactionSource.interactions.collectLatest { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        pressJob = coroutineScope.launch {
                            AnimateScaleToTarget(this@ScaleIndicationNode, System.currentTimeMillis()).invoke()
                        }
                    }
                    is PressInteraction.Release, is PressInteraction.Cancel -> {
                        fadeJob = coroutineScope.launch {
                            AnimateScaleReset(this@ScaleIndicationNode).invoke()
                        }
                    }
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        // Reading value in the draw phase lets the node observe the Animatable, so each animation
        // frame redraws without recomposition.
        val scaleValue = scaleAnimatable.value

        // With the pivot at center, a scale of 0.8f draws a 100px box 80px wide with a 10px gap on
        // each side.
        scale(
            scaleX = scaleValue,
            scaleY = scaleValue,
            pivot = center,
        ) {
            this@draw.drawContent()
        }
    }
}
