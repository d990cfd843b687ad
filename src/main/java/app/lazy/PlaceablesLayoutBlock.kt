/*
 * Provides two placement blocks for custom layouts. PlaceablesLayoutBlock puts one placeable at
 * the origin and a second one at (width, height). PlaceablesLayoutBlock1 centers a single
 * placeable inside width by height and shifts it vertically by offsetRef.element, which is read at
 * placement time.
 */
package app.lazy

import androidx.compose.ui.layout.Placeable
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class PlaceablesLayoutBlock(
    val width: Int,
    val height: Int,
    val placeable: Placeable,
    val placeable1: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { this@PlaceablesLayoutBlock.placeable.place(0, 0) }
        with(scope) { placeable1.place(
            x = this@PlaceablesLayoutBlock.width,
            y = this@PlaceablesLayoutBlock.height,
            zIndex = 0f
        ) }
    }
}

class PlaceablesLayoutBlock1(
    val width: Int,
    val placeable: Placeable,
    val height: Int,
    val offsetRef: Ref.IntRef
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {

        val x = (this.width - this.placeable.width) / 2
        // For example, with width 100, placeable width 60, height 50, placeable height 30 and
        // offset 8, the placeable lands at x = 20, y = 18.
        val y = this.offsetRef.element + (this.height - this.placeable.height) / 2
        with(scope) { placeable.place(x, y) }
    }
}
