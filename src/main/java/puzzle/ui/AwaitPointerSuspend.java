/*
 * Keeps the locals of a suspended CommonUtils.awaitPointerDrag call across each suspension: the
 * scope, the event callback, the consumed flag, the pointer id and the position. label records
 * where the call resumes, and result holds the value it resumes with.
 */
package puzzle.ui;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import continuation.Continuation2;
import coroutineimpl.ContinuationImpl;
import app.util.CommonUtils;
import kotlin.jvm.functions.Function1;

// State of a suspended awaitPointerDrag call
public final class AwaitPointerSuspend extends ContinuationImpl {
    public AwaitPointerEventScope scope;
    public Function1 onEvent;
    public boolean consumed;
    public long pointerId;
    public long position;
    public Object result;
    public int label;

    public AwaitPointerSuspend(Continuation2 continuationA) {
        super(continuationA);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering awaitPointerDrag with this object, so the
        // call can tell it is resuming rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return CommonUtils.awaitPointerDrag(null, false, 0L, null, this);
    }
}
