package app.lazy

import androidx.compose.ui.layout.Placeable
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.n0_2

/**
 * Places the first placeable at the origin and the second at (width, height).
 */
class PlaceablesLayoutBlock(
    val width: Int,
    val height: Int,
    val placeable: Placeable,
    val placeable1: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.f(this.placeable, 0, 0)
        scope.e(
            placeable = this.placeable1,
            x = this.width,
            y = this.height,
            zIndex = 0f
        )
    }
}

class PlaceablesLayoutBlock1(
    val width: Int,
    val placeable: Placeable,
    val height: Int,
    val offsetRef: n0_2
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {

        // Centers horizontally: width 100, placeable 60 gives x = 20; odd remainders round down. y
        // also adds offsetRef's value.
        val x = (this.width - this.placeable.width) / 2
        val y = this.offsetRef.b + (this.height - this.placeable.height) / 2
        scope.f(this.placeable, x, y)
    }
}
