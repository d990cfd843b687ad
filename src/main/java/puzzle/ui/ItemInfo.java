/*
 * Wraps a no-argument action as a suspend block that a coroutine builder can start. invoke casts
 * its arguments, builds a fresh instance bound to the given continuation through create, and
 * starts it with Unit. invokeSuspend then calls the action and finishes without ever suspending.
 */
package puzzle.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine LaunchIfEnabledSuspend launches on the main dispatcher: it runs the captured action once.
 */
public final class ItemInfo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ItemInfo(Function0 function0, Continuation completion) {
        super(2, completion);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ItemInfo(this.action, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemInfo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the starting result is a failure, so the action runs only on a normal start.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
