/*
 * Centers a ConstraintLayout child horizontally and pins its bottom flush to the parent's bottom,
 * with no margin.
 */
package app.dispatch2

object ConstrainStartAndBottom : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(target: androidx.constraintlayout.compose.ConstrainScope) {
        target.start.linkTo(target.parent.start)
        target.end.linkTo(target.parent.end)
        target.bottom.linkTo(target.parent.bottom)
    }
}
