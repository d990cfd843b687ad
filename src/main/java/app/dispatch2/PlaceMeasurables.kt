/*
 * Serves as the placement block of a layout: it hands the given measurables to the Measurer, which
 * places them.
 */
package app.dispatch2

class PlaceMeasurables(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>,
) :
    (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        // with brings the Measurer into scope, because performLayout is a PlacementScope extension
        // declared on Measurer.
        with(this@PlaceMeasurables.measurer) { scope.performLayout(measurables) }
    }
}
