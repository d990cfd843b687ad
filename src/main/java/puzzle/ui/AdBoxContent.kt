package puzzle.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PrimitiveResources_androidKt
import app.theme.ThemeConfig
import app.jigsaw.play.PuzzleGameViewModel
import puzzle.drag.PlayState
import display.WindowUtils
import app.lifecycle.Dimens
import image.PainterLoader
import board.BoardModel

/** LimitReBox 的内容：可选背景图 + 纵向排列的拼图板与底栏。 */
class AdBoxContent(
    val item: ThemeConfig,
    val playState: PlayState,
    val sizing: BoardModel,
    val startMarginDp: Float,
    val topMarginDp: Float,
    val nativeAdState: State<*>,
    val adTextState: SnapshotStateList<*>,
    val labelsState: SnapshotStateList<*>,
    val showPointerState: MutableState<Boolean>,
    val puzzleGameViewModel: PuzzleGameViewModel,
    val pointerHelperHeightState: MutableFloatState,
    val onPointerClick: () -> Unit
): kotlin.jvm.functions.Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        if ((p3 and 0x11) == 16 && p2.c()) {
            p2.m()
        } else {
            p2.r(-24551653)
            val icons = item.icons
            // Android never assigns resource id 0, so 0 here means there is no background image.
            if (icons.resId != 0) {
                val fill = SizeKt.c
                // The image is emitted before the Column, so it is drawn behind the board and the
                // footer.
                ImageKt.a(
                    PainterLoader.load(icons.resId, p2, 0),
                    fill,
                    null,
                    ContentScale.Companion.a,
                    0f,
                    null,
                    p2,
                    25008,
                    104
                )
            }
            p2.o()
            // The result is truncated to Int. For example, 1.0 at density 2.75 gives 2.
            val cPx = (PrimitiveResources_androidKt.a(Dimens.dp_1, p2) * WindowUtils.density).toInt()

            // Column 节点
            val fill = SizeKt.c
            // The Column fills the box, and its children are stacked in the order they are emitted
            // below.
            val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, p2, 0)
            val keyHash = p2.N()
            val localMap = p2.g()
            val columnModifier = ComposedModifierKt.d(p2, fill)
            val constructor = ComposeUiNode.Companion.b
            if (p2.z() == null) {
                ComposablesKt.a()
            }
            p2.l()
            if (p2.x()) {
                p2.M(constructor)
            } else {
                p2.h()
            }
            Updater.b(p2, policy, ComposeUiNode.Companion.g)
            Updater.b(p2, localMap, ComposeUiNode.Companion.f)
            val setKeyHash = ComposeUiNode.Companion.j
            if (p2.x() || p2.H() != keyHash) {
                android.support.v4.media.d_2.A(keyHash, p2, keyHash, setKeyHash)
            }
            Updater.b(p2, columnModifier, ComposeUiNode.Companion.d)

            val boardModifier = ColumnScopeInstance.a.a(SizeKt.d(SizeKt.a, 0), true)
            val density = WindowUtils.density
            // Margins arrive in dp and are converted to whole pixels by truncation. For example,
            // 8dp at density 2.75 gives 22.
            val startMarginPx = (startMarginDp * density).toInt()
            val topMarginPx = (topMarginDp * density).toInt()
            val content = ComposableLambdaKt.c(
                -295333684,
                AdContentLambda(
                    playState,
                    item,
                    cPx.toFloat(),
                    labelsState,
                    showPointerState,
                    puzzleGameViewModel,
                    pointerHelperHeightState,
                    onPointerClick
                ),
                p2
            )
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f.u(
                boardModifier,
                playState,
                sizing.rows,
                sizing.columns,
                sizing.cellWidth,
                sizing.cellHeight,
                sizing.spacing,
                startMarginPx,
                topMarginPx,
                content,
                p2,
                805306368
            )
            // FooterBar is emitted after the board, so the Column places it below the board.
            FooterBar(
                playState,
                nativeAdState,
                sizing.imageHeight,
                sizing.contentPadding,
                adTextState,
                p2,
                0
            )
            p2.i()
        }
    }
}
