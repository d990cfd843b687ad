/*
 * Works as a per-frame animation callback that turns a progress value into a point: each axis is
 * start plus delta times progress, and the result is written into the shared FloatRefs. The
 * constructor used fixes the branch. Branch 0, built with a PieceNode, expects a plain Float and
 * moves the node to the point. Branch 1, built with a DragController, expects an AnimationScope
 * and stores it on the controller. It then converts the point into the controller's offset and
 * calls applyBounds.
 */
package puzzle.drag

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class AnimationUpdateListener : Function1<Any?, kotlin.Unit> {
    /**
     * Set to 0 by the PieceNode constructor and to 1 by the DragController constructor; invoke
     * casts both handler and its argument by this value, so any other argument type throws
     * ClassCastException.
     */
    private val branch: Int
    private val refX: Ref.FloatRef
    private val startX: Float
    private val deltaX: Float
    private val refY: Ref.FloatRef
    private val startY: Float
    private val deltaY: Float
    private val handler: Any

    constructor(
        handler: DragController,
        refX: Ref.FloatRef,
        startX: Float,
        deltaX: Float,
        refY: Ref.FloatRef,
        startY: Float,
        deltaY: Float
    ) {
        branch = 1
        this.refX = refX
        this.startX = startX
        this.deltaX = deltaX
        this.refY = refY
        this.startY = startY
        this.deltaY = deltaY
        this.handler = handler
    }

    constructor(
        refX: Ref.FloatRef,
        startX: Float,
        deltaX: Float,
        refY: Ref.FloatRef,
        startY: Float,
        deltaY: Float,
        node: PieceNode
    ) {
        branch = 0
        this.refX = refX
        this.startX = startX
        this.deltaX = deltaX
        this.refY = refY
        this.startY = startY
        this.deltaY = deltaY
        this.handler = node
    }

    override fun invoke(o: Any?) {
        when (branch) {
            0 -> {
                val value = o as Float
                // Example: startX 10, deltaX 50 and progress 0.5 give 35, so progress 0 lands on
                // the start and 1 on start plus delta.
                refX.element = startX + deltaX * value.toFloat()
                refY.element = startY + deltaY * value.toFloat()
                val pos = Offset(refX.element, refY.element)
                (handler as PieceNode).moveTo(pos)
                return
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val scope = o as AnimationScope<Float, AnimationVector1D>
                val listener = handler as DragController
                listener.animationScope = scope
                refX.element =
                    startX + deltaX * (scope.value as Number).toFloat()
                refY.element =
                    startY + deltaY * (scope.value as Number).toFloat()
                // The offset is the anchor minus the point, divided by scale; with anchor.x 300,
                // refX 100 and scale 2 this gives offset.x 100.
                listener.offset = Offset(
                    (listener.anchor.x - refX.element) / listener.scale,
                    (listener.anchor.y - refY.element) / listener.scale
                )
                listener.applyBounds()
                return
            }
        }
    }
}
