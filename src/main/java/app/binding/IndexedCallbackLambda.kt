/*
 * Holds a fixed index and, when invoked, passes it to owner.onPosition.
 */
package app.binding

class IndexedCallbackLambda(
    private val owner: PositionListener,
    private val index: Int,
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        owner.onPosition(index)
        return Unit
    }
}
