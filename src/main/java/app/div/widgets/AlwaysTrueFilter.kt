/*
 * Visitor whose default case returns true, so it accepts every DivItem it visits.
 */
package app.div.widgets

import expressions.ExpressionResolver
import model.DivItem
import visitor.ResolvingVisitor

class AlwaysTrueFilter(id: Int) : ResolvingVisitor(id) {
    override fun visitDefault(data: DivItem, resolver: ExpressionResolver): Any = true
}
