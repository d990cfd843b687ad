/*
 * Lays out a puzzle screen inside a box scope. An optional full-size cropped background image is
 * drawn first, then a column places the board area above a footer bar. The board size values pass
 * through to LimitReBox, with the dp margins converted to whole pixels. LimitReBox's content is
 * the AdContentLambda board, which gets the label list and pointer state, while the footer gets
 * the ad-text list and the ad state.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import app.theme.ThemeConfig
import app.jigsaw.play.PuzzleGameViewModel
import puzzle.drag.PlayState
import display.WindowUtils
import res.AppResourceIds
import app.puzzle.ui.CoinsPainterHolder
import app.puzzle.ui.LimitReBox
import board.BoardModel
import board.cellHeight
import board.cellWidth
import board.columns
import board.contentPadding
import board.imageHeight
import board.rows
import board.spacing
import com.renleria.puzzle.game.core.PieceItem

/** LimitReBox 的内容：可选背景图 + 纵向排列的拼图板与底栏。 */
@Composable
fun BoxScope.AdBoxContent(
    item: ThemeConfig,
    playState: PlayState,
    sizing: BoardModel,
    startMarginDp: Float,
    topMarginDp: Float,
    nativeAdState: State<*>,
    adTextState: SnapshotStateList<PieceItem>,
    labelsState: SnapshotStateList<PieceItem>,
    showPointerState: MutableState<Boolean>,
    puzzleGameViewModel: PuzzleGameViewModel,
    pointerHelperHeightState: MutableFloatState,
    onPointerClick: () -> Unit
) {
            val icons = item.icons
            // A resource id of 0 means no background, so the image is skipped; because it is
            // emitted before the column, it sits beneath the board.
            if (icons.resId != 0) {
                val fill = Modifier.fillMaxSize()
                Image(
                    CoinsPainterHolder.painter(icons.resId),
                    null,
                    fill,
                    contentScale = ContentScale.Crop,
                )
            }
            // One dimension resource is converted to pixels and truncated, then handed to
            // AdContentLambda as its contentPadding; for example, a value of 1.0 at density 2.75
            // gives 2.
            val cPx = (dimensionResource(AppResourceIds.dp_1).value * WindowUtils.density).toInt()

            // Column 节点
            val fill = Modifier.fillMaxSize()
            Column(fill, Arrangement.Top, Alignment.Start) {

            // A weight of 1 with fill set to true makes the board take all the column height that
            // the footer leaves over.
            val boardModifier = Modifier.fillMaxWidth().weight(1f, true)
            val density = WindowUtils.density
            // Margins are truncated to whole pixels, so 12.5 dp at density 2 gives 25 px and 12.7
            // dp at density 2 gives 25 as well.
            val startMarginPx = (startMarginDp * density).toInt()
            val topMarginPx = (topMarginDp * density).toInt()
            LimitReBox(
                boardModifier,
                playState,
                sizing.rows,
                sizing.columns,
                sizing.cellWidth,
                sizing.cellHeight,
                sizing.spacing,
                startMarginPx,
                topMarginPx,
            ) {
                AdContentLambda(
                    playState,
                    item,
                    cPx.toFloat(),
                    labelsState,
                    showPointerState,
                    puzzleGameViewModel,
                    pointerHelperHeightState,
                    onPointerClick
                )
            }
            // The footer is emitted after the board in the column, so it sits below the board at
            // the bottom of the column.
            FooterBar(
                playState,
                nativeAdState,
                sizing.imageHeight,
                sizing.contentPadding,
                adTextState,
            )
            }
}
