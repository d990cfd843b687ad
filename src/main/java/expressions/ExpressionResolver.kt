package expressions

/**
 * Resolves DivKit expression values; a constant expression resolves to itself.
 */
interface ExpressionResolver {
    fun resolve(expression: Expression): Any?

    fun interface Expression {
        fun evaluate(resolver: ExpressionResolver): Any?
    }
}
