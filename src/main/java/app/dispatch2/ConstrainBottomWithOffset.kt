/*
 * Centers a ConstraintLayout child horizontally and pins its bottom to the parent's bottom.
 */
package app.dispatch2

class ConstrainBottomWithOffset(private val margin: androidx.compose.ui.unit.Dp) :
    (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(anchor: androidx.constraintlayout.compose.ConstrainScope) {
        anchor.start.linkTo(anchor.parent.start)
        anchor.end.linkTo(anchor.parent.end)
        // margin is the gap kept below the child; for example, 16.dp leaves 16 dp free.
        anchor.bottom.linkTo(anchor.parent.bottom, margin)
    }
}
