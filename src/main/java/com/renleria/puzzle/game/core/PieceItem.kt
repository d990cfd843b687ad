package com.renleria.puzzle.game.core

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import piece.DragState
import kotlin.math.abs

/**
 * One jigsaw piece (PieceGroup: several joined ones). left/top/width/height are its rectangle on the board (the
 * picture's pixels, tabs included), sLeft/sTop/… the same rectangle as cut from the source image; offsetX/offsetY is
 * how far it lies from its own spot (0, 0 = on its spot). place: 0 = in the tray, 2 = on the board, 4 = placed.
 * row/col and the tab flags (1 = out, -1 = in, 0 = flat edge) say where it was cut and how it fits its neighbours.
 */
open class PieceItem() {
    var index = 0
    var sortIndex = 0
    var row = 0
    var col = 0
    var rows = 1
    var cols = 1

    var left = 0
    var top = 0
    var width = 0
    var height = 0

    var sLeft = 0
    var sTop = 0
    var sRight = 0
    var sBottom = 0
    var sWidth = 0
    var sHeight = 0
    var sCenterX = 0
    var sCenterY = 0

    /** Tab extents around the cell, in pixels: how much of width/height lies left/top/right/bottom of the cell. */
    var leftTab = 0
    var topTab = 0
    var rightTab = 0
    var bottomTab = 0

    private val offsetXState = mutableIntStateOf(0)
    private val offsetYState = mutableIntStateOf(0)
    // Kotlin callers also read these through getOffsetX()/getOffsetY() below, which keep the JVM names.
    @get:JvmName("offsetXValue") @set:JvmName("offsetXValue")
    var offsetX: Int
        get() = offsetXState.intValue
        set(value) { offsetXState.intValue = value }
    @get:JvmName("offsetYValue") @set:JvmName("offsetYValue")
    var offsetY: Int
        get() = offsetYState.intValue
        set(value) { offsetYState.intValue = value }

    private val scaleState = mutableFloatStateOf(1f)
    var scale: Float
        get() = scaleState.floatValue
        set(value) { scaleState.floatValue = value }

    private val placeState = mutableIntStateOf(0)
    val place: Int get() = placeState.intValue

    private val dragStateValue = mutableStateOf(DragState.Normal)
    val dragState: DragState get() = dragStateValue.value

    private val shimmerState = mutableStateOf(false)
    val shimmer: Boolean get() = shimmerState.value

    var isInProcessing = false
    @get:JvmName("inProcessingValue") @set:JvmName("inProcessingValue")
    var inProcessing: Boolean
        get() = isInProcessing
        set(value) { isInProcessing = value }

    var isPlaceHolder = false
    var isBorder = false
    var parent: PieceGroup? = null
    var image: ImageBitmap? = null
    var stateOffset = false

    val isPlaced: Boolean get() = place == 4

    fun updateOffset(x: Int, y: Int) {
        offsetX = x
        offsetY = y
    }

    fun updatePlace(place: Int) {
        placeState.intValue = place
    }

    fun updateDragState(state: DragState) {
        dragStateValue.value = state
    }

    fun updateScale(scale: Float) {
        this.scale = scale
    }

    fun enableShimmer() {
        shimmerState.value = true
    }

    fun disableShimmer() {
        shimmerState.value = false
    }

    fun enableStateOffset() {
        stateOffset = true
    }

    fun canDrag(): Boolean = !isPlaced && !isInProcessing && !isPlaceHolder

    fun inLayout(): Boolean = place == 2 || place == 4

    fun inList(): Boolean = place == 0

    fun getOffsetX(): Int = offsetX
    fun getOffsetY(): Int = offsetY

    /** Tab widths past the cell on each side, which the board keeps room for at its edges. */
    fun getLeftItemWidth(): Int = leftTab
    fun getRightItemWidth(): Int = rightTab
    fun getTopItemHeight(): Int = topTab
    fun getBottomItemHeight(): Int = bottomTab

    /** Indexes of the pieces that share an edge with this one. */
    open fun getJoinIndexList(): List<Int> {
        val result = ArrayList<Int>(4)
        if (row > 0) result.add(index - cols)
        if (row < rows - 1) result.add(index + cols)
        if (col > 0) result.add(index - 1)
        if (col < cols - 1) result.add(index + 1)
        return result
    }

    @get:JvmName("joinIndexListValue")
    val joinIndexList: List<Int> get() = getJoinIndexList()

    /** Indexes of the diagonal neighbours. */
    open val cornerIndexList: List<Int>
        get() {
            val result = ArrayList<Int>(4)
            for (dr in intArrayOf(-1, 1)) for (dc in intArrayOf(-1, 1)) {
                val r = row + dr
                val c = col + dc
                if (r in 0 until rows && c in 0 until cols) result.add(r * cols + c)
            }
            return result
        }

    /** The pieces this item is made of: itself, or a group's members. */
    open fun members(): List<PieceItem> = listOf(this)

    /**
     * True when other lies next to this item on the board, each at the same distance from its own spot (so the two
     * already fit together), within a quarter of a piece.
     */
    open fun checkJoin(other: PieceItem): Boolean {
        if (other === this) return false
        // As loose as the snap onto a piece's own spot: a quarter of the piece.
        val mine = members()
        val piece = mine.firstOrNull() ?: this
        val tolerance = maxOf(8, minOf(piece.width, piece.height) / 4)
        val theirs = other.members()
        val neighbours = mine.any { a -> theirs.any { b -> a.getJoinIndexList().contains(b.index) } }
        if (!neighbours) return false
        return abs(offsetX - other.offsetX) <= tolerance && abs(offsetY - other.offsetY) <= tolerance
    }

    fun copyGeometry(from: PieceItem) {
        rows = from.rows; cols = from.cols
        left = from.left; top = from.top; width = from.width; height = from.height
        sLeft = from.sLeft; sTop = from.sTop; sRight = from.sRight; sBottom = from.sBottom
        sWidth = from.sWidth; sHeight = from.sHeight; sCenterX = from.sCenterX; sCenterY = from.sCenterY
    }

    override fun toString(): String = "PieceItem(index=$index, place=$place, offset=$offsetX,$offsetY)"

    companion object {
        /** Next free index for new items (groups, tray placeholders); the cut pieces take 0 until count. */
        @JvmField
        var baseIndex = 100_000
    }
}
