/*
 * A coroutine body that reads an enabled flag once. Only when the flag is true does it launch an
 * ItemInfo coroutine, which wraps the given action, on the main dispatcher inside the captured
 * scope. When the flag is false it returns at once and the action is not started. create rebuilds
 * the instance with the same state, scope and action for each run.
 */
package puzzle.ui;

import androidx.compose.runtime.State;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;

public final class LaunchIfEnabledSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State enabledState;
    public final CoroutineScope scope;
    public final Function0 action;

    public LaunchIfEnabledSuspend(State state, CoroutineScope coroutineJob, Function0 function0, Continuation continuationA) {
        super(2, continuationA);
        this.enabledState = state;
        this.scope = coroutineJob;
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LaunchIfEnabledSuspend(this.enabledState, this.scope, this.action, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchIfEnabledSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The flag is read only once, at the start, so a later change to enabledState neither
        // starts nor cancels anything here. The cast expects a State holding a Boolean, and a null
        // value would throw.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // The action is launched on the main dispatcher
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        ItemInfo itemInfo = new ItemInfo(this.action, null);
        // launch returns immediately, so this body completes before the action runs on the main
        // dispatcher.
        BuildersKt.launch(this.scope, mainDispatcher, CoroutineStart.DEFAULT, itemInfo);
        return Unit.INSTANCE;
    }
}
