/*
 * Builds the board's playing surface as one full-size box. The box's modifier chain reports its
 * position and sets its graphics layer through two PieceLayoutListener objects tied to the play
 * state. The chain also paints a background and an inset border through BorderOffsetLambda. Inside
 * the box, the banner content is drawn from the given piece list. The progress overlay is added on
 * top only while the pointer flag is true.
 */
package puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import app.jigsaw.play.PieceLayoutListener
import app.jigsaw.play.PuzzleGameViewModel
import app.theme.ThemeConfig
import com.renleria.puzzle.game.core.PieceItem
import puzzle.drag.PlayState

/** 拼图内容区：满幅 Box（位置监听 + 图层 + 边框背景），内含横幅内容与可选的进度浮层。 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AdContentLambda(
    playState: PlayState,
    item: ThemeConfig,
    contentPadding: Float,
    adTextState: SnapshotStateList<PieceItem>,
    showPointerState: MutableState<Boolean>,
    puzzleGameViewModel: PuzzleGameViewModel,
    pointerHelperHeightState: MutableFloatState,
    onPointerClick: () -> Unit
) {
            val fillModifier = Modifier.fillMaxSize()

            // 记住位置监听
            val layoutListener = remember(playState) {
                // Keying remember on playState keeps the same listener object across
                // recompositions, so a new one is built only when a different play state arrives.
                PieceLayoutListener(playState, 6)
            }
            val positionedModifier = fillModifier.onGloballyPositioned(
                layoutListener as (LayoutCoordinates) -> Unit
            )

            // 记住图层回调
            val layerBlock = remember(playState) {
                PieceLayoutListener(playState, 7)
            }
            val layerModifier = positionedModifier.graphicsLayer(
                layerBlock as GraphicsLayerScope.() -> Unit
            )

            // 记住边框背景绘制
            // A new drawer is needed whenever item or contentPadding changes, because
            // BorderOffsetLambda captures both at construction.
            val borderDrawer = remember(item, contentPadding) {
                BorderOffsetLambda(item, contentPadding)
            }
            // An extension-function type is a one-argument function at runtime, so the DrawScope
            // arrives as invoke's argument; this constructor selects mode 0, with contentPadding
            // used as the border's stroke width.
            val drawModifier = layerModifier.drawBehind(borderDrawer as DrawScope.() -> Unit)

            // Box 节点
            Box(drawModifier.testTag("play_board"), Alignment.TopStart, false) {

            BannerContent(playState, adTextState)
            // Reading the state's value here makes this box content recompose whenever the flag
            // flips, which adds or removes the overlay.
            if (showPointerState.value) {
                ProgressOverlay(
                    puzzleGameViewModel.progressState,
                    pointerHelperHeightState,
                    onPointerClick,
                )
            }
            }
}
