package piece

/** Where a piece is in a drag: Normal (not dragged), DragInside (lifted off the board), DragOver (lifted off the tray). */
enum class DragState {
    Normal,
    DragInside,
    DragOver,
}
