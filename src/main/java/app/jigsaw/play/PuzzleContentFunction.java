/*
 * Re-invokes PlayScreenKt.PlayScreen with every argument captured at construction, so a caller
 * holding only a Composer can compose the play screen again with the same view model, states,
 * lists and callbacks. The two stored flag words are adjusted before the call rather than taken
 * from the invoke arguments.
 */
package app.jigsaw.play;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.puzzle.ui.BoardState;

import puzzle.ui.TipsController;

import puzzle.drag.PlayState;

public final class PuzzleContentFunction implements Function2 {
    public final PuzzleGameViewModel viewModel;
    public final PlayState uiState;
    public final State enabled;
    public final TipsController controller;
    public final SnapshotStateList items;
    public final SnapshotStateList history;
    public final MutableState flagState;
    public final MutableState pendingState;
    public final MutableState dialogState;
    public final MutableState errorState;
    public final BoardState callbacks;
    public final MutableState countState;
    /**
     * Stored changed mask from the original PlayScreen call; bit 0 is forced on each time invoke
     * replays it.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public PuzzleContentFunction(PuzzleGameViewModel viewModel, PlayState uiState, State enabled, TipsController controller, SnapshotStateList items, SnapshotStateList history, MutableState flagState, MutableState pendingState, MutableState dialogState, MutableState errorState, BoardState callbacks, MutableState countState, int changedFlags, int changedFlags2) {
        super();
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.enabled = enabled;
        this.controller = controller;
        this.items = items;
        this.history = history;
        this.flagState = flagState;
        this.pendingState = pendingState;
        this.dialogState = dialogState;
        this.errorState = errorState;
        this.callbacks = callbacks;
        this.countState = countState;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // For changedFlags = 6, 6 | 1 = 7 is passed to RecomposeScopeImplKt.a, while changedFlags2
        // goes to the same function unchanged.
        int changed = RecomposeScopeImplKt.a(this.changedFlags | 1);
        int force = RecomposeScopeImplKt.a(this.changedFlags2);
        // Argument order must match PlayScreen's parameter list exactly, since several states
        // share a type and a swap would still compile.
        PlayScreenKt.PlayScreen(this.viewModel, this.uiState, this.enabled, this.controller, this.items, this.history, this.flagState, this.pendingState, this.dialogState, this.errorState, this.callbacks, this.countState, composer, changed, force);
        return Unit.a;
    }
}
