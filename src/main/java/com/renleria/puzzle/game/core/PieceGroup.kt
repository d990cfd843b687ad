/*
 * Keeps a set of joined pieces as one PieceItem, whose rectangles are recomputed from its members
 * after each add or remove. Adding a group flattens it into its members and makes this group their
 * parent. Join and corner lookups answer for the whole group by merging the members' neighbours
 * and dropping those already inside.
 */
package com.renleria.puzzle.game.core

/**
 * Pieces joined on the board: they move together. The group's rectangle (left/top/width/height and the s* ones)
 * spans its members; members keep their own rectangles, so a member sits at (member.left - group.left, …) inside it.
 */
class PieceGroup() : PieceItem() {
    val pieceList = ArrayList<PieceItem>()

    /**
     * Groups take their indexes from baseIndex upward, apart from the cut pieces' 0 until count.
     */
    init {
        index = baseIndex++
        sortIndex = index
    }

    fun isEmpty(): Boolean = pieceList.isEmpty()

    fun addPiece(piece: PieceItem) {
        // A group is unpacked so that only single pieces are stored; a piece whose index is
        // already present is skipped.
        val added = if (piece is PieceGroup) ArrayList(piece.pieceList) else listOf(piece)
        for (p in added) {
            if (pieceList.none { it.index == p.index }) {
                pieceList.add(p)
                p.parent = this
            }
        }
        // True when the list's size equals the added count, as on the first add to an empty group,
        // so rows and cols come from that first piece.
        if (pieceList.size == added.size) {
            rows = piece.rows
            cols = piece.cols
        }
        isBorder = pieceList.any { it.isBorder }
        bounds()
    }

    fun removePiece(piece: PieceItem) {
        pieceList.removeIf { it.index == piece.index }
        // minOf throws on an empty list, so an emptied group keeps its last rectangle.
        if (pieceList.isNotEmpty()) bounds()
    }

    private fun bounds() {
        // Example: members at left 0 with width 100 and at left 80 with width 120 give left 0 and
        // width 200.
        val l = pieceList.minOf { it.left }
        val t = pieceList.minOf { it.top }
        val r = pieceList.maxOf { it.left + it.width }
        val b = pieceList.maxOf { it.top + it.height }
        left = l; top = t; width = r - l; height = b - t
        sLeft = pieceList.minOf { it.sLeft }
        sTop = pieceList.minOf { it.sTop }
        sRight = pieceList.maxOf { it.sRight }
        sBottom = pieceList.maxOf { it.sBottom }
        sWidth = sRight - sLeft
        sHeight = sBottom - sTop
        sCenterX = sLeft + sWidth / 2
        sCenterY = sTop + sHeight / 2
        // Each side's tab is the largest among the members lying on that edge of the group, and 0
        // if none does.
        leftTab = pieceList.filter { it.left == l }.maxOfOrNull { it.leftTab } ?: 0
        topTab = pieceList.filter { it.top == t }.maxOfOrNull { it.topTab } ?: 0
        rightTab = pieceList.filter { it.left + it.width == r }.maxOfOrNull { it.rightTab } ?: 0
        bottomTab = pieceList.filter { it.top + it.height == b }.maxOfOrNull { it.bottomTab } ?: 0
    }

    override fun members(): List<PieceItem> = pieceList

    override fun getJoinIndexList(): List<Int> {
        val inside = pieceList.map { it.index }.toSet()
        // Example in a 3x3 grid: members 0 and 1 list 3,1 and 4,0,2, which leaves 3,4,2.
        return pieceList.flatMap { it.getJoinIndexList() }.filter { it !in inside }.distinct()
    }

    override val cornerIndexList: List<Int>
        get() {
            val inside = pieceList.map { it.index }.toSet()
            return pieceList.flatMap { it.cornerIndexList }.filter { it !in inside }.distinct()
        }

    override fun toString(): String = "PieceGroup(index=$index, pieces=${pieceList.map { it.index }}, place=$place)"
}
