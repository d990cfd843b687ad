/*
 * Coroutine body that reports a new pick on a wheel picker. When flag is false it compares the
 * owner's centre index with its selectedIndex and, if they differ, stores the centre index and
 * passes it to the owner's onSelect callback. When flag is true it does nothing. It shares
 * WheelSnapState with ScrollToItemCoroutine, which sets the selectedIndex this check depends on.
 */
package app.lazy;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean flag;
    public final WheelSnapState owner;

    public VisibilityCheckCoroutine(boolean flag, WheelSnapState owner, Continuation completion) {
        super(2, completion);
        this.flag = flag;
        this.owner = owner;
    }

    /**
     * Copies only flag and owner; the scope passed in as value is not used.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VisibilityCheckCoroutine(flag, owner, completion);
    }

    /**
     * Creates a fresh copy and runs its body at once.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((VisibilityCheckCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (!flag) {
            Integer value = owner.getCenterIndex().getValue();
            // The wheel has come to rest: the entry at the centre is the pick. Before ScrollToItemCoroutine has put
            // the wheel on its first entry (selectedIndex -1) nothing is picked.
            if (owner.getSelectedIndex() != -1 && value != owner.getSelectedIndex()) {
                owner.setSelectedIndex(value);
                owner.getOnSelect().invoke(value);
            }
        }
        return Unit.INSTANCE;
    }
}
