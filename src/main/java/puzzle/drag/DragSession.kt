/*
 * Records where a grabbed piece sat and how far the touch lay from that spot, and flags the piece
 * as in processing.
 */
package puzzle.drag

class DragSession(
    @JvmField val node: PieceNode,
    x: Float,
    y: Float
) {
    @JvmField val grabbedX: Int = node.item.offsetX
    @JvmField val grabbedY: Int = node.item.offsetY
    /**
     * Grabbing at x 130 a piece whose offsetX is 100 gives grabOffsetX 30.
     */
    @JvmField val grabOffsetX: Float = x - grabbedX
    @JvmField val grabOffsetY: Float = y - grabbedY

    init {
        node.item.isInProcessing = true
    }
}
