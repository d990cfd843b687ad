package model

import expressions.ExpressionResolver

/**
 * DivKit border: whether it casts a shadow and the custom shadow, if any.
 */
class BorderStyle(
    val hasShadow: ExpressionResolver.Expression,
    val shadow: Any? = null,
    private val constant: Boolean = false,
) {
    /**
     * True when nothing in the border can change or draw, so no elevation is needed.
     */
    fun isConstantlyEmpty(): Boolean = constant && shadow == null
}
