package puzzle.drag

class DragSession(
    val node: PieceNode,
    x: Float,
    y: Float
) {
    val grabbedX: Int = node.item.offsetX
    val grabbedY: Int = node.item.offsetY
    /**
     * This is the touch point relative to the piece's offset at grab time.
     */
    val grabOffsetX: Float = x - grabbedX
    val grabOffsetY: Float = y - grabbedY

    init {
        // The item is marked as processing as soon as the session exists.
        node.item.setInProcessing(true)
    }
}
