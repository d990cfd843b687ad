/*
 * Sizes a single child to a fixed aspect ratio within the incoming constraints. During measurement
 * it also writes a derived scale and zIndex to the shared PlayState. The layout always takes the
 * full maxWidth and maxHeight. Placement goes to PlaceablesLayoutBlock1 along with targetIndex,
 * which measure may reset to 0.
 */
package puzzle.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref
import puzzle.drag.PlayState
import app.lazy.PlaceablesLayoutBlock1

class TipsMeasurePolicy(
    val startIndex: Int,
    val horizontalPadding: Int,
    val itemRatio: Float,
    val widthDivisor: Int,
    val heightDivisor: Int,
    val playState: PlayState
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight

        val targetIndex = Ref.IntRef().apply { element = startIndex }
        val availableWidth = layoutWidth
        // Take maxWidth 1000, horizontalPadding 50, itemRatio 0.5, maxHeight 1200 and startIndex
        // 100. Width is 900 and height 1800. Since 100 + 1800 exceeds 1200, targetIndex becomes 0.
        // Since 1800 also exceeds 1200, height is clamped to 1200 and width becomes 600.
        var pieceWidth = availableWidth - 2 * horizontalPadding
        if (pieceWidth < 0) pieceWidth = availableWidth
        var pieceHeight = (pieceWidth / itemRatio).toInt()
        val maxY = startIndex + pieceHeight
        if (maxY > layoutHeight) {
            targetIndex.element = 0
            if (pieceHeight > layoutHeight) {
                pieceHeight = layoutHeight
                pieceWidth = (pieceHeight * itemRatio).toInt()
            }
        }
        if (pieceHeight < 0) pieceHeight = layoutHeight
        val scaleX = pieceWidth.toFloat() / widthDivisor.toFloat()
        val zIndex = pieceWidth / heightDivisor
        playState.zIndex = zIndex
        playState.scale = scaleX

        // first() throws on an empty list, so at least one child is required; any further children
        // are never measured.
        val measurable = measurables.first()
        val placeable = measurable.measure(
            Constraints(
                minWidth = pieceWidth,
                maxWidth = pieceWidth,
                minHeight = pieceHeight,
                maxHeight = pieceHeight
            )
        )

        return layout(
            layoutWidth,
            layoutHeight,
            placementBlock = PlaceablesLayoutBlock1(layoutWidth, placeable, layoutHeight, targetIndex)
        )
    }
}
