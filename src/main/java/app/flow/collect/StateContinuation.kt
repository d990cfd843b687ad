/*
 * Stores the resume state of a suspended reduceBlocked call and feeds each resumed result back
 * into it.
 */
package app.flow.collect

import continuation.BaseContinuation
import coroutine.Continuation2
import kotlin.jvm.internal.p0_2

public final class StateContinuation(completion: Continuation2) : BaseContinuation(completion) {
    public var result: Any? = null
    public var label: Int = 0
    public var ref: p0_2? = null
    public var flowRuntime: FlowRuntime? = null

    public final override fun invokeSuspend(result: Any): Any {
        this.result = result
        // Setting the sign bit keeps the low label bits while flagging this object as resumed when
        // reduceBlocked receives it.
        this.label = this.label or Integer.MIN_VALUE
        return StateFlowRuntime.reduceBlocked(null, this)
    }
}
