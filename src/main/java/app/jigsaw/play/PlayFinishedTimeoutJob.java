/*
 * Coroutine body that, when enabledState is true, sets shownState to false and schedules a
 * DeferredAction under the "play_finished_timeout" key with a 4000L delay; when it is false
 * nothing changes and nothing is scheduled. It never suspends.
 */
package app.jigsaw.play;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.renleria.puzzle.data.model.JigsawDetail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import app.main.DeferredAction;

import app.media.DelayedTaskScheduler;

public final class PlayFinishedTimeoutJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State enabledState;
    public final MutableState shownState;
    public final JigsawDetail detail;

    public PlayFinishedTimeoutJob(State state, MutableState mutableState, JigsawDetail jigsawDetail, Continuation completion) {
        super(2, completion);
        this.enabledState = state;
        this.shownState = mutableState;
        this.detail = jigsawDetail;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // create copies the same three captured references, so every launch works on the same
        // states and detail.
        return new PlayFinishedTimeoutJob(this.enabledState, this.shownState, this.detail, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayFinishedTimeoutJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value is cast to Boolean and unboxed, so enabledState must hold a non-null Boolean
        // or this throws.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        this.shownState.setValue(Boolean.FALSE);
        Object scheduler = DelayedTaskScheduler.INSTANCE;
        // The deferred action gets the same shownState and detail, so whatever it does later acts
        // on the state just set to false here.
        DelayedTaskScheduler.INSTANCE.schedule("play_finished_timeout", 4000L, (Function0) new DeferredAction(3, this.shownState, this.detail));
        return Unit.INSTANCE;
    }
}
