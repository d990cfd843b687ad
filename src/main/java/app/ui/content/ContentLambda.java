/*
 * Packs either of two composable calls into one two-argument lambda that can be re-run with only a
 * composer. The first constructor stores the arguments of ProgressPageStateFactory.create and sets
 * mode 0; the second stores those of PlayScreen.PlayContent and sets mode 1. The shared fields
 * hold different types in each mode, and invoke casts them back according to mode, so a field's
 * name does not describe what it holds in mode 1.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.jigsaw.play.PuzzleGameViewModel;
import animation.AnimatedVisibilityContent;
import puzzle.drag.PlayState;
import puzzle.ui.PlayScreen;
import board.BoardModel;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final Object state;
    public final Object slotOne;
    public final Object slotTwo;
    public final Object slotThree;
    public final Object content;
    public final Object modifier;
    public final Function0 onAction;
    public final int flags;

    public ContentLambda(Modifier modifier, CollectionBean2 collectionBean2, Function0 function0, AnimatedVisibilityContent animated1, AnimatedVisibilityContent animated2, AnimatedVisibilityContent animated3, ComposableLambdaImpl content, int flags) {
        this.mode = 0;
        this.modifier = modifier;
        this.state = collectionBean2;
        this.onAction = function0;
        this.slotOne = animated1;
        this.slotTwo = animated2;
        this.slotThree = animated3;
        this.content = content;
        this.flags = flags;
    }

    /**
     * In this mode modifier holds the play state, state the view model, slotOne the UI state,
     * slotTwo the board, slotThree the first list and content the second list.
     */
    public ContentLambda(PlayState playState, PuzzleGameViewModel viewModel, State uiState, BoardModel board, SnapshotStateList list, SnapshotStateList otherList, Function0 function0, int flags) {
        this.mode = 1;
        this.modifier = playState;
        this.state = viewModel;
        this.slotOne = uiState;
        this.slotTwo = board;
        this.slotThree = list;
        this.content = otherList;
        this.onAction = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the two constructors set mode, to 0 or 1, so the default branch is the play-screen
        // call.
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // On each rerun the captured flags, with the low bit set, go through
                    // updateChangedFlags. The Integer passed to invoke is checked by the cast but
                    // not otherwise used.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    ProgressPageStateFactory.create((Modifier) modifier, (CollectionBean2) state, onAction, (AnimatedVisibilityContent) slotOne, (AnimatedVisibilityContent) slotTwo, (AnimatedVisibilityContent) slotThree, (ComposableLambdaImpl) content, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    PlayScreen.PlayContent((PlayState) modifier, (PuzzleGameViewModel) state, (State) slotOne, (BoardModel) slotTwo, (SnapshotStateList) slotThree, (SnapshotStateList) content, onAction, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
