/*
 * A coroutine body that launches one ProgressAnimateSuspend child on the captured job, animating
 * the given float state, and returns without waiting for it. create makes a fresh instance bound
 * to the same job and state. invoke chains create with invokeSuspend.
 */
package puzzle.ui;

import androidx.compose.runtime.MutableFloatState;

import async.CoroutineLauncher;
import async.CoroutineScope;
import asyncinternal.CoroutineJob;
import continuation.Continuation2;
import coroutineimpl.SuspendLambda;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.CoroutineUtils;

public final class LaunchCoroutineSuspend extends SuspendLambda implements Function2 {
    public final MutableFloatState progressState;
    public final CoroutineJob scope;

    public LaunchCoroutineSuspend(CoroutineJob coroutineJob, MutableFloatState mutableFloatState, Continuation2 continuationA) {
        super(2, continuationA);
        this.scope = coroutineJob;
        this.progressState = mutableFloatState;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new LaunchCoroutineSuspend(this.scope, this.progressState, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchCoroutineSuspend) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The child is launched on scope, not on the scope this body runs in, so its lifetime
        // follows that job.
        CoroutineLauncher.launch(this.scope, null, null, new ProgressAnimateSuspend(this.progressState, null), 3);
        return Unit.INSTANCE;
    }
}
