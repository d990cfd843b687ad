package app.jigsaw.play;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.puzzle.event.ShowHintEvent;
import app.puzzle.event.ShowTipEvent;

public final class ActionRouter implements Function0 {
    public final PuzzleGameViewModel viewModel;
    public final int action;

    public ActionRouter(int action, PuzzleGameViewModel viewModel) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only 1 maps to the hint; 0 and any other value show the tip.
        switch (this.action) {
            case 0:
                viewModel.handleIntent(ShowTipEvent.INSTANCE);
                return Unit.a;
            case 1:
                viewModel.handleIntent(ShowHintEvent.INSTANCE);
                return Unit.a;
            default:
                viewModel.handleIntent(ShowTipEvent.INSTANCE);
                return Unit.a;
        }
    }
}
