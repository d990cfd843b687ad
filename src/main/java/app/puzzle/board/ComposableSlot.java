/*
 * Packs four composable bodies behind one Function2, selected by mode: a puzzle menu with two
 * event callbacks, a reward-coins dialog, a theme picker and a puzzle image canvas. Each body
 * skips when Compose reports no change. Otherwise it opens a keyed replace group, reuses the
 * callback held in the remember slot or builds a new one when its keys changed, closes the group,
 * and hands the callbacks with state to the screen function. The input and target fields are
 * reinterpreted per mode through casts, so a constructor's arguments must match the types its mode
 * casts to.
 */
package app.puzzle.board;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.banner.ui.LazyProvider;

import app.base.BaseViewModel;

import app.jigsaw.play.PuzzleGameViewModel;

import app.jigsaw.ui.ActionHandler;

import app.dispatch2.StateCheckAction;

import app.jigsaw.ui.ActionThunk;

import app.result.model.ImageRequest;
import model.PuzzleActionState;

import app.progress.ProgressStateAccessor;

import app.puzzle.ui.PuzzleImageCanvasKt;
import app.puzzle.ui.PuzzleMenu;

import app.reward.RewardDialogsKt;

import app.theme.ThemeConfig;

import puzzle.ui.ThemePickerUiKt;

public final class ComposableSlot implements Function2 {
    /**
     * 0 is the menu, 1 the reward coins, 2 the theme picker and any other value the image canvas;
     * a field holding another type fails with ClassCastException at its first cast.
     */
    public final int mode;
    public final MutableState state;
    /**
     * Held as Object because each mode casts it differently: MutableState in modes 0 and 2,
     * Function1 in mode 1, ImageRequest otherwise.
     */
    public final Object input;
    /**
     * Cast to ResultViewModel in mode 0, PuzzleActionState in mode 1, PuzzleGameViewModel in mode
     * 2 and Function1 otherwise.
     */
    public final Object target;

    /**
     * Stores state1 as input and the view model as target, the layout mode 0 reads when it casts
     * target to ResultViewModel.
     */
    public ComposableSlot(MutableState state, MutableState state1, BaseViewModel viewModel, int mode) {
        this.mode = mode;
        this.state = state;
        this.input = state1;
        this.target = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = 0;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Each group key is a fixed constant, so the slot read inside it lines up with
                    // the same position on every recomposition; start and end calls must stay
                    // paired.
                    composer.startReplaceGroup(-601615149);
                    ResultViewModel toolbarContent = (ResultViewModel) this.target;
                    // Both handlers are keyed on the same view model, so a new view model object
                    // rebuilds each callback and neither keeps pointing at the old one.
                    boolean changed = composer.changed(toolbarContent);
                    Object remembered = composer.rememberedValue();
                    Object companion = Composer.Companion.getEmpty();
                    if (changed || remembered == companion) {
                        // The first handler gets 0 and the second gets 1, so the two menu
                        // callbacks differ only in that int.
                        remembered = new EventHandler(toolbarContent, i);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-601622162);
                    boolean changed2 = composer.changed(toolbarContent);
                    Object remembered2 = composer.rememberedValue();
                    if (changed2 || remembered2 == companion) {
                        remembered2 = new EventHandler(toolbarContent, 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function1 function12 = (Function1) remembered2;
                    composer.endReplaceGroup();
                    PuzzleMenu.PuzzleMenuContent(this.state, (MutableState) this.input, function1, function12, composer, 54);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    composer2.startReplaceGroup(-1853438902);
                    // The bitwise | runs both changed checks every time; with a short-circuit ||
                    // the second check would be skipped after a change and the composer's recorded
                    // slots would fall out of step.
                    boolean changed3 = composer2.changed((Function1) this.input) | composer2.changed((PuzzleActionState) this.target);
                    Object remembered3 = composer2.rememberedValue();
                    Object companion2 = Composer.Companion.getEmpty();
                    if (changed3 || remembered3 == companion2) {
                        remembered3 = new ActionThunk((Function1) this.input, (PuzzleActionState) this.target, this.state, 3);
                        composer2.updateRememberedValue(remembered3);
                    }
                    Function0 function02 = (Function0) remembered3;
                    composer2.endReplaceGroup();
                    composer2.startReplaceGroup(-1853427543);
                    Object remembered4 = composer2.rememberedValue();
                    // No keys: the StateCheckAction is built once and keeps the first state object
                    // it captured.
                    if (remembered4 == companion2) {
                        remembered4 = new StateCheckAction(this.state, 9);
                        composer2.updateRememberedValue(remembered4);
                    }
                    Function0 function03 = (Function0) remembered4;
                    composer2.endReplaceGroup();
                    RewardDialogsKt.RewardCoinsContent(function02, function03, composer2, 48);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    composer3.startReplaceGroup(-1837567384);
                    Object remembered5 = composer3.rememberedValue();
                    if (remembered5 == Composer.Companion.getEmpty()) {
                        remembered5 = new LazyProvider(26);
                        composer3.updateRememberedValue(remembered5);
                    }
                    Function0 function04 = (Function0) remembered5;
                    composer3.endReplaceGroup();
                    // Reading the state's value during composition subscribes this body, so a new
                    // ThemeConfig triggers recomposition and reaches the picker.
                    State state = (MutableState) this.input;
                    ThemeConfig value = (ThemeConfig) state.getValue();
                    composer3.startReplaceGroup(-1837562261);
                    PuzzleGameViewModel puzzleGameViewModel = (PuzzleGameViewModel) this.target;
                    // changedInstance compares by identity, so the ActionHandler is rebuilt only
                    // when a different view model object arrives.
                    boolean changed4 = composer3.changedInstance(puzzleGameViewModel);
                    Object remembered6 = composer3.rememberedValue();
                    if (changed4 || remembered6 == Composer.Companion.getEmpty()) {
                        remembered6 = new ActionHandler(10, state, puzzleGameViewModel);
                        composer3.updateRememberedValue(remembered6);
                    }
                    Function1 function13 = (Function1) remembered6;
                    composer3.endReplaceGroup();
                    ThemePickerUiKt.showThemePicker(this.state, function04, value, function13, composer3, 54);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    ImageRequest imageRequest = (ImageRequest) this.input;
                    composer4.startReplaceGroup(1932669110);
                    // The thunk is rebuilt when either the callback or the request changes; |
                    // keeps both comparisons running on every pass.
                    boolean changed5 = composer4.changed((Function1) this.target) | composer4.changed(imageRequest);
                    Object remembered7 = composer4.rememberedValue();
                    Object companion3 = Composer.Companion.getEmpty();
                    if (changed5 || remembered7 == companion3) {
                        remembered7 = new ActionThunk((Function1) this.target, imageRequest, this.state, 10);
                        composer4.updateRememberedValue(remembered7);
                    }
                    Function0 function05 = (Function0) remembered7;
                    composer4.endReplaceGroup();
                    composer4.startReplaceGroup(1932673598);
                    Object remembered8 = composer4.rememberedValue();
                    if (remembered8 == companion3) {
                        remembered8 = new ProgressStateAccessor(this.state, 1);
                        composer4.updateRememberedValue(remembered8);
                    }
                    Function0 function06 = (Function0) remembered8;
                    composer4.endReplaceGroup();
                    // Read on every recomposition rather than remembered, so a new request's scale
                    // and image reach the canvas at once.
                    float scale = imageRequest.getScale();
                    PuzzleImageCanvasKt.PuzzleImageCanvas(imageRequest.getImage(), scale, function05, function06, composer4, 3072);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Generic form for modes whose input and target are not a state plus view model; its parameter
     * order differs from the other constructor, with input and target first.
     */
    public ComposableSlot(Object input, Object target, MutableState state, int mode) {
        this.mode = mode;
        this.input = input;
        this.target = target;
        this.state = state;
    }
}
