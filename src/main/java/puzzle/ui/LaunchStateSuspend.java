package puzzle.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import async.CoroutineLauncher;
import async.CoroutineScope;
import asyncinternal.CoroutineJob;
import continuation.Continuation2;
import coroutineimpl.SuspendLambda;
import app.jigsaw.play.PuzzleGameViewModel;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.CoroutineUtils;

/**
 * Same gate as LaunchIfEnabledSuspend. When enabled, it launches a PuzzleViewModel coroutine over
 * progressState, viewModel and selectedState in the captured scope.
 */
public final class LaunchStateSuspend extends SuspendLambda implements Function2 {
    public final State enabledState;
    public final CoroutineJob scope;
    public final MutableFloatState selectedState;
    public final MutableState progressState;
    public final PuzzleGameViewModel viewModel;

    public LaunchStateSuspend(State state, CoroutineJob coroutineJob, MutableState mutableState, PuzzleGameViewModel puzzleGameViewModel, MutableFloatState mutableFloatState, Continuation2 continuationA) {
        super(2, continuationA);
        this.enabledState = state;
        this.scope = coroutineJob;
        this.progressState = mutableState;
        this.viewModel = puzzleGameViewModel;
        this.selectedState = mutableFloatState;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        // Arguments follow the constructor order, with progressState before viewModel and
        // selectedState last, not the order the fields are declared in.
        return new LaunchStateSuspend(this.enabledState, this.scope, this.progressState, this.viewModel, this.selectedState, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchStateSuspend) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // enabledState is read once when the body runs. If it is false, nothing is launched.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        CoroutineLauncher.launch(this.scope, null, null, new PuzzleViewModel(this.progressState, this.viewModel, this.selectedState, null), 3);
        return Unit.INSTANCE;
    }
}
