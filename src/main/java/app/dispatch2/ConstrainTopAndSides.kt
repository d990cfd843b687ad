/*
 * Pins a ConstraintLayout child flush to the parent's top and centers it horizontally between
 * start and end.
 */
package app.dispatch2

object ConstrainTopAndSides : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(anchor: androidx.constraintlayout.compose.ConstrainScope) {
        anchor.top.linkTo(anchor.parent.top)
        anchor.start.linkTo(anchor.parent.start)
        anchor.end.linkTo(anchor.parent.end)
    }
}
