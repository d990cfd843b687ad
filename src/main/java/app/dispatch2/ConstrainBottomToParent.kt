/*
 * Centers a ConstraintLayout child horizontally between the parent's start and end.
 */
package app.dispatch2

class ConstrainBottomToParent(private val margin: androidx.compose.ui.unit.Dp) :
    (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(anchor: androidx.constraintlayout.compose.ConstrainScope) {
        anchor.start.linkTo(anchor.parent.start)
        anchor.end.linkTo(anchor.parent.end)
        // Leaves a gap of margin between this child's bottom and the parent's bottom.
        anchor.bottom.linkTo(anchor.parent.bottom, margin)
    }
}
