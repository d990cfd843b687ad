package puzzle.ui;

import androidx.compose.runtime.State;

import async.CoroutineLauncher;
import async.CoroutineScope;
import async.DispatcherProvider;
import asyncinternal.CoroutineJob;
import asyncinternal.MainDispatcherHolder;
import continuation.Continuation2;
import coroutineimpl.SuspendLambda;
import dispatch.MainHandlerDispatcher;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import scheduling.BackgroundScheduler;
import util.CoroutineUtils;

/**
 * Coroutine body that launches the action, wrapped in ItemInfo, in the captured scope, but only
 * when enabledState holds true.
 */
public final class LaunchIfEnabledSuspend extends SuspendLambda implements Function2 {
    public final State enabledState;
    public final CoroutineJob scope;
    public final Function0 action;

    public LaunchIfEnabledSuspend(State state, CoroutineJob coroutineJob, Function0 function0, Continuation2 continuationA) {
        super(2, continuationA);
        this.enabledState = state;
        this.scope = coroutineJob;
        this.action = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        // Every start copies the same state, scope and action into a new instance.
        return new LaunchIfEnabledSuspend(this.enabledState, this.scope, this.action, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchIfEnabledSuspend) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The state is read once each time the body starts. A false value ends the body with
        // nothing launched, and later changes to the state are not seen by this run.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        BackgroundScheduler defaultScheduler = DispatcherProvider.defaultDispatcher;
        // The action is launched on the main dispatcher
        MainHandlerDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        ItemInfo itemInfo = new ItemInfo(this.action, null);
        CoroutineLauncher.launch(this.scope, mainDispatcher, null, itemInfo, 2);
        return Unit.INSTANCE;
    }
}
