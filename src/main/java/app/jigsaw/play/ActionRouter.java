/*
 * Wraps a PuzzleGameViewModel and a fixed action code as a no-argument callback; each invoke sends
 * one intent to the view model and returns Unit.
 */
package app.jigsaw.play;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.puzzle.event.ShowHintEvent;
import app.puzzle.event.PlayInit;

public final class ActionRouter implements Function0 {
    public final PuzzleGameViewModel viewModel;
    /**
     * Fixed at construction, so every invoke of one instance sends the same intent; for example 1
     * always yields ShowHintEvent.
     */
    public final int action;

    public ActionRouter(int action, PuzzleGameViewModel viewModel) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only 1 maps to the hint (send the loose pieces back); 0 and any other value (re)load the puzzle (PlayInit).
        switch (this.action) {
            case 0:
                viewModel.handleIntent(PlayInit.Companion);
                return Unit.INSTANCE;
            case 1:
                viewModel.handleIntent(ShowHintEvent.INSTANCE);
                return Unit.INSTANCE;
            default:
                viewModel.handleIntent(PlayInit.Companion);
                return Unit.INSTANCE;
        }
    }
}
