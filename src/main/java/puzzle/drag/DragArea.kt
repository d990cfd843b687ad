package puzzle.drag

/**
 * The play screen's drag areas, one DragTarget each (PlayState.getState): Content (the board), Container (the
 * board's frame), Bottom (the tray's frame), BottomList (the tray's LazyRow), Viewer (the full-picture viewer) and
 * Item (one piece or group on the board, a PieceNode).
 */
enum class DragArea {
    Content,
    Container,
    Bottom,
    BottomList,
    Viewer,
    Item,
}
