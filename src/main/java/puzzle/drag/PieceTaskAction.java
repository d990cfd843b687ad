/*
 * Zero-argument Kotlin function that finishes a piece animation in one of two ways, chosen by
 * mode. Both paths clear the piece's processing flag and reset its drag state. Mode 0 resets the
 * piece's place to 0. Any other mode cancels a scheduled task, dispatches a placement action,
 * triggers a shimmer and calls getState. Each path then launches a release coroutine in the view
 * model's scope. invoke returns without waiting for that coroutine to finish.
 */
package puzzle.drag;

import com.renleria.puzzle.game.core.PieceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import anim.DragAnimationState;
import piece.DragState;
import app.media.DelayedTaskScheduler;
import app.puzzle.event.PlacedInLayoutAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PieceTaskAction implements Function0
{
    /**
     * Only 0 is tested; any other value, such as 1 or -1, takes the default branch.
     */
    public final int mode;
    public final PlayState viewModel;
    public final DragAnimationState animState;
    public final PieceItem piece;

    public PieceTaskAction(PlayState viewModel, DragAnimationState animState, PieceItem piece, int mode)
    {
        this.mode = mode;
        this.viewModel = viewModel;
        this.animState = animState;
        this.piece = piece;
    }

    @Override
    public final Object invoke()
    {
        switch (mode)
        {
            case 0:
                piece.setInProcessing(false);
                // The flight is over: the piece is drawn where it is listed again (as removeDragLayer does after a drag).
                piece.updateDragState(DragState.Normal);
                piece.updatePlace(0);
                ReleaseAfterDelay releaseTask = new ReleaseAfterDelay(animState, viewModel);
                // EmptyCoroutineContext adds nothing to the scope's own context, and
                // CoroutineStart.DEFAULT schedules the coroutine right away instead of waiting for
                // a later start call.
                BuildersKt.launch(viewModel.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, releaseTask);
                break;

            default:
                piece.setInProcessing(false);
                // Landed: Normal before the view model lists it on the board (getLayoutPieces takes Normal pieces only).
                piece.updateDragState(DragState.Normal);
                // This cancel runs before the placement intent is dispatched.
                DelayedTaskScheduler.INSTANCE.cancel("task_place_next_list", true);

                viewModel.getViewModel().handleIntent(new PlacedInLayoutAction(piece, false));
                // The return value is not used here.
                viewModel.getState(DragArea.Content);

                CoroutineScope coroutineScope = viewModel.getCoroutineScope();
                // The same scope serves both the shimmer and the release coroutine below.
                DragTarget.startShimmer(coroutineScope, piece);

                ReleaseAfterDelayAlt releaseTaskAlt = new ReleaseAfterDelayAlt(animState, viewModel);
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, releaseTaskAlt);
        }

        return Unit.INSTANCE;
    }
}
