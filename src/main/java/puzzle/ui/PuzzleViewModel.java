package puzzle.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import app.jigsaw.play.PuzzleGameViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * The finish reveal, which LaunchStateSuspend launches once the picture is finished: progressState shows the reveal
 * over the board (ProgressOverlay), then selectedState, the part of the board still veiled, runs from 1 down to 0,
 * a step a frame.
 */
public final class PuzzleViewModel extends SuspendLambda implements Function2<Object, Object, Object> {
    private static final int STEPS = 25;
    private static final long FRAME_MS = 40L;
    public final MutableState progressState;
    public final PuzzleGameViewModel viewModel;
    public final MutableFloatState selectedState;

    public PuzzleViewModel(MutableState mutableState, PuzzleGameViewModel puzzleGameViewModel, MutableFloatState mutableFloatState, Continuation completion) {
        super(2, completion);
        this.progressState = mutableState;
        this.viewModel = puzzleGameViewModel;
        this.selectedState = mutableFloatState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PuzzleViewModel(this.progressState, this.viewModel, this.selectedState, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PuzzleViewModel) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.progressState.setValue(Boolean.TRUE);
        // Each resume after a frame's delay takes one more step off the veil.
        while (this.selectedState.getFloatValue() > 0f) {
            this.selectedState.setFloatValue(Math.max(0f, this.selectedState.getFloatValue() - 1f / STEPS));
            if (DelayKt.delay(FRAME_MS, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
