/*
 * A coroutine body that checks enabledState once. When it holds true, the body launches a
 * PuzzleViewModel coroutine in the captured scope with the progress state, the game view model and
 * the selected float state. When it is false, the body does nothing. It returns as soon as the
 * child is launched and does not wait for it. create builds a new instance with the same five
 * captured values for each run.
 */
package puzzle.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.jigsaw.play.PuzzleGameViewModel;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State enabledState;
    public final CoroutineScope scope;
    public final MutableFloatState selectedState;
    public final MutableState progressState;
    public final PuzzleGameViewModel viewModel;

    /**
     * The parameter order differs from the field order. The third argument is the MutableState
     * kept as progressState, and the fifth is the MutableFloatState kept as selectedState.
     */
    public LaunchStateSuspend(State state, CoroutineScope coroutineJob, MutableState mutableState, PuzzleGameViewModel puzzleGameViewModel, MutableFloatState mutableFloatState, Continuation continuationA) {
        super(2, continuationA);
        this.enabledState = state;
        this.scope = coroutineJob;
        this.progressState = mutableState;
        this.viewModel = puzzleGameViewModel;
        this.selectedState = mutableFloatState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LaunchStateSuspend(this.enabledState, this.scope, this.progressState, this.viewModel, this.selectedState, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchStateSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The check happens once per run, so this run does not react if enabledState changes
        // later.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        // EmptyCoroutineContext leaves the child on the scope's own dispatcher and job, so
        // cancelling scope cancels it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PuzzleViewModel(this.progressState, this.viewModel, this.selectedState, null));
        return Unit.INSTANCE;
    }
}
