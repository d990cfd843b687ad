/*
 * Implements two callbacks in one function object, chosen by the constructor used. Mode 0 paints a
 * background fill and an inset stroked border into a DrawScope. Mode 1 takes LayoutCoordinates and
 * stores the content's bottom edge plus a pixel padding as the content drag controller's drop top
 * inset. Each cast in invoke assumes the argument type of its mode.
 */
package puzzle.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import app.theme.ThemeConfig
import display.WindowUtils
import puzzle.drag.DragArea
import puzzle.drag.DragController
import puzzle.drag.PlayState

/**
 * 边框背景绘制 / 内容区锚点两种回调共用一个类，由 mode 区分。
 * mode 0 = 边框背景（source ThemeConfig, arg borderWidth）；
 * mode 1 = 内容区锚点（source PlayState, arg contentPadding，写 contentAnchor）。
 */
class BorderOffsetLambda private constructor(
    val mode: Int,
    val arg: Float,
    val source: Any,
) : (Any) -> Unit {
    // mode 0: theme = ThemeConfig
    constructor(theme: ThemeConfig, borderWidth: Float) : this(0, borderWidth, theme)
    // mode 1: contentPadding 为内容区内边距（dp），playState 提供 Content 区的拖拽控制器
    constructor(contentPadding: Float, playState: PlayState) : this(1, contentPadding, playState)

    override fun invoke(p1: Any) {
        when (mode) {
            0 -> run {
                val drawScope = p1 as DrawScope
                val theme = source as ThemeConfig
                val colors = theme.colors
                // 整块背景色
                drawScope.drawRect(colors.backColor)
                val bw = arg
                // 边框向内缩进 1.5 倍线宽
                val inset = 1.5f * bw
                drawScope.drawRect(
                    colors.borderColor,
                    Offset(inset, inset),
                    Size(
                        drawScope.size.width - inset * 2,
                        drawScope.size.height - inset * 2
                    ),
                    style = Stroke(width = bw),
                )
            }
            else -> run {
                // 内容区锚点：根坐标位置 + 高度 + 内边距（像素）
                val coords = p1 as LayoutCoordinates
                // The content's top in the root plus its height.
                val pos = coords.positionInRoot().y + coords.size.height
                // The padding is truncated to whole pixels before it is added; a top of 200, a
                // height of 400 and 8 dp at density 2.5 give 620.
                val pad = arg * WindowUtils.density
                val playState = source as PlayState
                (playState.getState(DragArea.Content) as DragController).dropTopInset = pos + pad.toInt()
            }
        }
    }
}
