package piece

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import com.renleria.puzzle.game.core.PieceItem
import kotlin.random.Random

/**
 * A picture cut into rowCol's pieces: the board is width × height pixels (the picture scaled so that its longer
 * side is BOARD_SIZE), pieces in their starting order (all in the tray, shuffled).
 */
class PieceData(
    val pieces: List<PieceItem>,
    val width: Int,
    val height: Int,
    val rowCol: RowCol,
) {
    companion object {
        /** The longer side of the board, in pixels: the picture is scaled to it before it is cut. */
        const val BOARD_SIZE = 1024
    }
}

/**
 * Cuts the picture at source into row × col jigsaw pieces. Each inner edge gets a tab on one side and the matching
 * blank on the other, chosen at random with a seed from the uuid and the layout, so the same picture and layout cut
 * the same way each time. Null when the file can't be decoded.
 */
fun parsePiece(source: String, rowCol: RowCol, uuid: String, row: Int, col: Int): PieceData? {
    val file = java.io.File(source)
    if (!file.isFile) return null
    val bytes = file.readBytes()
    val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    val ratio = PieceData.BOARD_SIZE.toFloat() / maxOf(decoded.width, decoded.height)
    val boardWidth = maxOf(col, (decoded.width * ratio).toInt())
    val boardHeight = maxOf(row, (decoded.height * ratio).toInt())
    val picture = Bitmap.createScaledBitmap(decoded, boardWidth, boardHeight, true)

    val random = Random((uuid.hashCode() * 31 + row) * 31 + col)
    // Inner edges: horizontal[r][c] lies under cell (r, c), vertical[r][c] right of it; 1 = the tab belongs to the
    // cell above / left of the edge, -1 = to the one below / right.
    val horizontal = Array(row) { IntArray(col) { if (random.nextBoolean()) 1 else -1 } }
    val vertical = Array(row) { IntArray(col) { if (random.nextBoolean()) 1 else -1 } }

    fun xAt(c: Int) = c * boardWidth / col
    fun yAt(r: Int) = r * boardHeight / row
    val tab = (minOf(boardWidth / col, boardHeight / row) * 0.22f).toInt().coerceAtLeast(1)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val pieces = ArrayList<PieceItem>(row * col)
    for (r in 0 until row) {
        for (c in 0 until col) {
            val topSign = if (r > 0) -horizontal[r - 1][c] else 0
            val bottomSign = if (r < row - 1) horizontal[r][c] else 0
            val leftSign = if (c > 0) -vertical[r][c - 1] else 0
            val rightSign = if (c < col - 1) vertical[r][c] else 0

            val cellLeft = xAt(c)
            val cellTop = yAt(r)
            val cellRight = xAt(c + 1)
            val cellBottom = yAt(r + 1)
            val item = PieceItem()
            item.index = r * col + c
            item.sortIndex = item.index
            item.row = r
            item.col = c
            item.rows = row
            item.cols = col
            item.isBorder = r == 0 || c == 0 || r == row - 1 || c == col - 1
            item.leftTab = if (leftSign == 1) tab else 0
            item.topTab = if (topSign == 1) tab else 0
            item.rightTab = if (rightSign == 1) tab else 0
            item.bottomTab = if (bottomSign == 1) tab else 0
            item.left = cellLeft - item.leftTab
            item.top = cellTop - item.topTab
            item.width = cellRight + item.rightTab - item.left
            item.height = cellBottom + item.bottomTab - item.top
            item.sLeft = item.left
            item.sTop = item.top
            item.sRight = item.left + item.width
            item.sBottom = item.top + item.height
            item.sWidth = item.width
            item.sHeight = item.height
            item.sCenterX = item.sLeft + item.sWidth / 2
            item.sCenterY = item.sTop + item.sHeight / 2

            val path = Path()
            path.moveTo(cellLeft.toFloat(), cellTop.toFloat())
            edge(path, cellLeft, cellTop, cellRight, cellTop, 0f, -1f, topSign, tab)
            edge(path, cellRight, cellTop, cellRight, cellBottom, 1f, 0f, rightSign, tab)
            edge(path, cellRight, cellBottom, cellLeft, cellBottom, 0f, 1f, bottomSign, tab)
            edge(path, cellLeft, cellBottom, cellLeft, cellTop, -1f, 0f, leftSign, tab)
            path.close()

            val bitmap = Bitmap.createBitmap(item.width, item.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.translate(-item.left.toFloat(), -item.top.toFloat())
            canvas.clipPath(path)
            canvas.drawBitmap(picture, 0f, 0f, paint)
            item.image = bitmap.asImageBitmap()
            pieces.add(item)
        }
    }
    pieces.shuffle(random)
    return PieceData(pieces, boardWidth, boardHeight, rowCol)
}

/** One side of a piece from (x0, y0) to (x1, y1): straight, or with a tab bulging out (sign 1) or in (-1). */
private fun edge(path: Path, x0: Int, y0: Int, x1: Int, y1: Int, nx: Float, ny: Float, sign: Int, tab: Int) {
    if (sign == 0) {
        path.lineTo(x1.toFloat(), y1.toFloat())
        return
    }
    val dx = (x1 - x0).toFloat()
    val dy = (y1 - y0).toFloat()
    val depth = sign * tab.toFloat()
    fun px(u: Float, v: Float) = x0 + dx * u + nx * v * depth
    fun py(u: Float, v: Float) = y0 + dy * u + ny * v * depth
    path.lineTo(px(0.36f, 0f), py(0.36f, 0f))
    path.cubicTo(px(0.42f, 0.35f), py(0.42f, 0.35f), px(0.30f, 1f), py(0.30f, 1f), px(0.5f, 1f), py(0.5f, 1f))
    path.cubicTo(px(0.70f, 1f), py(0.70f, 1f), px(0.58f, 0.35f), py(0.58f, 0.35f), px(0.64f, 0f), py(0.64f, 0f))
    path.lineTo(x1.toFloat(), y1.toFloat())
}
