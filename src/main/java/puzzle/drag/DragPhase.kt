package puzzle.drag

/**
 * Where a drag on the drag layer is (DragItem.state): Normal (none), DragStart (just picked up), DragOver (over
 * the target panel), DragInside (back over its own area), DragEnd (let go).
 */
enum class DragPhase {
    Normal,
    DragStart,
    DragOver,
    DragInside,
    DragEnd,
}
