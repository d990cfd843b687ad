package borders

import android.view.View
import expressions.ExpressionResolver
import model.BorderStyle

/**
 * A view that draws its own shadow for a border instead of using elevation.
 */
interface ShadowSupport {
    fun applyShadow(view: View, resolver: ExpressionResolver, border: BorderStyle?)
}
