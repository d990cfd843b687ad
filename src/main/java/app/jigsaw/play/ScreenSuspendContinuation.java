/*
 * Continuation frame for PuzzleGameViewModel.applyPieceState: on resume it stores the result, sets
 * the sign bit of label, and calls applyPieceState again with itself.
 */
package app.jigsaw.play;

import board.BoardModel;

public final class ScreenSuspendContinuation extends hm.c_2 {
    public BoardModel item;
    public Object result;
    public int label;
    public final PuzzleGameViewModel viewModel;
    public PuzzleGameViewModel cachedModel;

    public ScreenSuspendContinuation(PuzzleGameViewModel model, hm.c_2 completion) {
        super(completion);
        this.viewModel = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only bit 31, e.g. label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return PuzzleGameViewModel.applyPieceState(viewModel, null, this);
    }
}
