package puzzle.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.jigsaw.play.PieceLayoutListener
import app.jigsaw.play.PuzzleGameViewModel
import app.theme.ThemeConfig
import puzzle.drag.PlayState

/** 拼图内容区：满幅 Box（位置监听 + 图层 + 边框背景），内含横幅内容与可选的进度浮层。 */
class AdContentLambda(
    val playState: PlayState,
    val item: ThemeConfig,
    val contentPadding: Float,
    val adTextState: SnapshotStateList<*>,
    val showPointerState: MutableState<Boolean>,
    val puzzleGameViewModel: PuzzleGameViewModel,
    val pointerHelperHeightState: MutableFloatState,
    val onPointerClick: () -> Unit
): kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and p1.c() is true, the whole body is skipped.
        if ((p2 and 3) == 2 && p1.c()) {
            p1.m()
        } else {
            val fillModifier = SizeKt.u(Modifier.Companion.b, null, 3)
            val empty = Composer.Companion.a

            // 记住位置监听
            p1.r(992433200)
            val playChanged = p1.q(playState)
            var layoutListener = p1.H()
            if (playChanged || layoutListener === empty) {
                // This is the same class as the layer block below; only the second argument
                // differs (6 here, 7 there).
                layoutListener = PieceLayoutListener(playState, 6)
                p1.C(layoutListener)
            }
            p1.o()
            val positionedModifier = OnGloballyPositionedModifierKt.a(
                fillModifier,
                layoutListener as (LayoutCoordinates) -> Unit
            )

            // 记住图层回调
            p1.r(992445337)
            val playChangedForLayer = p1.q(playState)
            var layerBlock = p1.H()
            if (playChangedForLayer || layerBlock === empty) {
                layerBlock = PieceLayoutListener(playState, 7)
                p1.C(layerBlock)
            }
            p1.o()
            // The graphics layer is applied before the draw modifier, so the border background is
            // drawn inside that layer.
            val layerModifier = GraphicsLayerModifierKt.a(
                positionedModifier,
                layerBlock as (GraphicsLayerScope) -> Unit
            )

            // 记住边框背景绘制
            p1.r(992458899)
            // This uses `or` rather than `||` so both p1.q and p1.t run on every pass, even when
            // the first already reports a change.
            val themeChanged = p1.q(item) or p1.t(contentPadding)
            var borderDrawer = p1.H()
            // A new drawer is needed whenever item or contentPadding changes, because
            // BorderOffsetLambda captures both at construction.
            if (themeChanged || borderDrawer === empty) {
                borderDrawer = BorderOffsetLambda(item, contentPadding)
                p1.C(borderDrawer)
            }
            p1.o()
            val drawModifier = DrawModifierKt.b(layerModifier, borderDrawer as (DrawScope) -> Unit)

            // Box 节点
            val policy = BoxKt.e(Alignment.Companion.a, false)
            val keyHash = p1.N()
            val localMap = p1.g()
            val boxModifier = ComposedModifierKt.d(p1, drawModifier)
            val constructor = ComposeUiNode.Companion.b
            if (p1.z() == null) {
                ComposablesKt.a()
            }
            p1.l()
            if (p1.x()) {
                p1.M(constructor)
            } else {
                p1.h()
            }
            Updater.b(p1, policy, ComposeUiNode.Companion.g)
            Updater.b(p1, localMap, ComposeUiNode.Companion.f)
            val setKeyHash = ComposeUiNode.Companion.j
            if (p1.x() || p1.H() != keyHash) {
                android.support.v4.media.d_2.A(keyHash, p1, keyHash, setKeyHash)
            }
            Updater.b(p1, boxModifier, ComposeUiNode.Companion.d)

            // Later Box children draw above earlier ones, so the progress overlay always sits on
            // top of the banner content.
            BannerContent(playState, adTextState, p1, 0)
            p1.r(-165017817)
            // The overlay is emitted only while showPointerState is true.
            if (showPointerState.value) {
                ProgressOverlay(
                    puzzleGameViewModel.progressState,
                    pointerHelperHeightState,
                    onPointerClick,
                    p1,
                    48
                )
            }
            p1.o()
            p1.i()
        }
    }
}
