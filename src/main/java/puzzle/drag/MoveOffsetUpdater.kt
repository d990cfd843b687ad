/*
 * On each animation frame, moves a node's item offset linearly from its start by value times
 * delta. It stores the result in the refs, writes it to the item truncated to Int, then recomputes
 * the node's bounds.
 */
package puzzle.drag

import kotlin.jvm.internal.Ref

class MoveOffsetUpdater(
    private val xRef: Ref.FloatRef,
    private val startX: Int,
    private val deltaX: Int,
    private val yRef: Ref.FloatRef,
    private val startY: Int,
    private val deltaY: Int,
    private val node: PieceNode
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // With startX 40, deltaX -40 and value 0.25, x is 30.
        xRef.element = startX.toFloat() + deltaX * value
        yRef.element = startY.toFloat() + deltaY * value
        node.item.updateOffset(xRef.element.toInt(), yRef.element.toInt())
        node.applyBounds()
    }
}
