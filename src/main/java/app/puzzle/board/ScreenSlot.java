/*
 * Holds two composable bodies whose mode is fixed by the constructor used. Mode 0 draws the
 * coins-visibility overlay with two remembered callbacks, and mode 1 forwards its fields to the
 * play screen. The generic fields owner, source, model and holder carry different types per mode,
 * so each constructor fixes both the mode and the meaning of those fields. In mode 0 the overlay
 * stage comes from the HomeStateMachine held in sideState and is read on each composition.
 */
package app.puzzle.board;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.home.HomeStateMachine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.coins.CoinAnimations;

import app.jigsaw.play.PlayScreenKt;

import app.jigsaw.play.PuzzleGameViewModel;

import app.job.CoroutineJob;

import app.puzzle.ui.BoardState;

import effect.EffectViewModel;

public final class ScreenSlot implements Function2 {
    /**
     * Set only by the constructors: 0 by the toolbar-overlay one, 1 by the play-screen one.
     */
    public final int mode;
    public final MutableState state;
    public final MutableState sideState;
    /**
     * owner is a ToolbarContent in mode 0 and a State in mode 1; source is a CoroutineJob or a
     * State, model an EffectViewModel or a BoardState, holder a MutableState or a
     * PuzzleGameViewModel.
     */
    public final Object owner;
    public final Object source;
    public final Object model;
    public final Object holder;

    public ScreenSlot(MutableState state, MutableState sideState, ToolbarContent owner, CoroutineJob source, EffectViewModel model, MutableState holder) {
        this.mode = 0;
        this.state = state;
        this.sideState = sideState;
        this.owner = owner;
        this.source = source;
        this.model = model;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.c()) {
                    composer.m();
                } else {
                    int i = ((HomeStateMachine) this.sideState.getValue()).stage;
                    composer.r(-601584846);
                    ToolbarContent toolbarContent = (ToolbarContent) this.owner;
                    boolean changed = composer.q(toolbarContent);
                    Object remembered = composer.H();
                    Object companion = Composer.Companion.a;
                    // The EventHandler is built on first composition and again whenever the check
                    // on toolbarContent reports a change.
                    if (changed || remembered == companion) {
                        remembered = new EventHandler(toolbarContent, 2);
                        composer.C(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    composer.o();
                    composer.r(-601580157);
                    CoroutineJob coroutineJob = (CoroutineJob) this.source;
                    // Combined with | so every check runs on each pass; the callback is rebuilt
                    // when the job, the effect model or the toolbar content changes, while holder
                    // and state are captured without being checked.
                    boolean changed2 = composer.J(coroutineJob) | composer.J((EffectViewModel) this.model) | composer.q(toolbarContent);
                    Object remembered2 = composer.H();
                    if (changed2 || remembered2 == companion) {
                        EffectViewModel effectViewModel = (EffectViewModel) this.model;
                        MutableState mutableState = (MutableState) this.holder;
                        MutableState mutableState2 = this.state;
                        remembered2 = new com.applovin.mediation.adapters.e(mutableState, coroutineJob, effectViewModel, mutableState2, toolbarContent, 1);
                        composer.C(remembered2);
                    }
                    Function1 function12 = (Function1) remembered2;
                    composer.o();
                    CoinAnimations.CoinsVisibilityOverlay(this.state, i, null, function1, function12, composer, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.c()) {
                    composer2.m();
                } else {
                    MutableState mutableState3 = this.state;
                    BoardState boardState = (BoardState) this.model;
                    // Every field is handed through unchanged; the casts of owner and source to
                    // State rely on the mode 1 constructor having stored them.
                    PlayScreenKt.PlayScreen((PuzzleGameViewModel) this.holder, (State) this.owner, (State) this.source, mutableState3, boardState, this.sideState, composer2, 200112);
                }
                return Unit.INSTANCE;
        }
    }

    public ScreenSlot(PuzzleGameViewModel holder, State owner, State source, MutableState state, BoardState model, MutableState sideState) {
        this.mode = 1;
        this.holder = holder;
        this.owner = owner;
        this.source = source;
        this.state = state;
        this.model = model;
        this.sideState = sideState;
    }
}
