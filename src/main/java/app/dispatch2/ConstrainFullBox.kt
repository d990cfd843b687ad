/*
 * Links all four edges of a child to its parent, so by default it sits centered on both axes.
 */
package app.dispatch2

object ConstrainFullBox : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(anchor: androidx.constraintlayout.compose.ConstrainScope) {
        anchor.start.linkTo(anchor.parent.start)
        anchor.end.linkTo(anchor.parent.end)
        anchor.top.linkTo(anchor.parent.top)
        anchor.bottom.linkTo(anchor.parent.bottom)
    }
}
