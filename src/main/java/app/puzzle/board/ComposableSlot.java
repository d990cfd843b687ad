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

import app.model.ImageRequest;
import app.model.PuzzleActionState;

import app.progress.ProgressStateAccessor;

import app.puzzle.ui.PuzzleImageCanvasKt;
import app.puzzle.ui.PuzzleMenu;

import app.reward.RewardDialogs;

import app.theme.ThemeConfig;

import puzzle.ui.ThemePickerUi;

/**
 * Composable body whose mode picks one of four screens. Each mode reads input and target as
 * different types, so the mode must match the arguments given or the casts throw.
 */
public final class ComposableSlot implements Function2 {
    public final int mode;
    public final MutableState state;
    public final Object input;
    public final Object target;

    /**
     * Used for modes 0 and 2. Input is a MutableState in both. Target must be a ToolbarContent for
     * mode 0 and a PuzzleGameViewModel for mode 2.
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
                // The body is not run when the low two bits of the flags equal 2 and c() returns
                // true.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.c()) {
                    composer.m();
                } else {
                    // Every r(...) below is closed by o() before the next one opens, on every
                    // path.
                    composer.r(-601615149);
                    ToolbarContent toolbarContent = (ToolbarContent) this.target;
                    boolean changed = composer.q(toolbarContent);
                    Object remembered = composer.H();
                    Object companion = Composer.Companion.a;
                    // The stored handler is reused unless q() reports a changed toolbarContent or
                    // H() returns the Companion sentinel because nothing is stored yet.
                    if (changed || remembered == companion) {
                        remembered = new EventHandler(toolbarContent, i);
                        composer.C(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    composer.o();
                    composer.r(-601622162);
                    boolean changed2 = composer.q(toolbarContent);
                    Object remembered2 = composer.H();
                    if (changed2 || remembered2 == companion) {
                        remembered2 = new EventHandler(toolbarContent, 1);
                        composer.C(remembered2);
                    }
                    Function1 function12 = (Function1) remembered2;
                    composer.o();
                    PuzzleMenu.PuzzleMenuContent(this.state, (MutableState) this.input, function1, function12, composer, 54);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.c()) {
                    composer2.m();
                } else {
                    composer2.r(-1853438902);
                    // The non-short-circuit | runs both q() calls every time. A change in either
                    // input rebuilds the thunk.
                    boolean changed3 = composer2.q((Function1) this.input) | composer2.q((PuzzleActionState) this.target);
                    Object remembered3 = composer2.H();
                    Object companion2 = Composer.Companion.a;
                    if (changed3 || remembered3 == companion2) {
                        remembered3 = new ActionThunk((Function1) this.input, (PuzzleActionState) this.target, this.state, 3);
                        composer2.C(remembered3);
                    }
                    Function0 function02 = (Function0) remembered3;
                    composer2.o();
                    composer2.r(-1853427543);
                    // There is no change key, so this is built only when nothing is stored yet and
                    // keeps the state it first captured.
                    Object remembered4 = composer2.H();
                    if (remembered4 == companion2) {
                        remembered4 = new StateCheckAction(this.state, 9);
                        composer2.C(remembered4);
                    }
                    Function0 function03 = (Function0) remembered4;
                    composer2.o();
                    RewardDialogs.RewardCoinsContent(function02, function03, composer2, 48);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.c()) {
                    composer3.m();
                } else {
                    composer3.r(-1837567384);
                    Object remembered5 = composer3.H();
                    if (remembered5 == Composer.Companion.a) {
                        remembered5 = new LazyProvider(26);
                        composer3.C(remembered5);
                    }
                    Function0 function04 = (Function0) remembered5;
                    composer3.o();
                    State state = (MutableState) this.input;
                    ThemeConfig value = (ThemeConfig) state.getValue();
                    composer3.r(-1837562261);
                    PuzzleGameViewModel puzzleGameViewModel = (PuzzleGameViewModel) this.target;
                    // Keyed only on the view model. The captured input state is not checked, so a
                    // different state alone does not rebuild the handler.
                    boolean changed4 = composer3.J(puzzleGameViewModel);
                    Object remembered6 = composer3.H();
                    if (changed4 || remembered6 == Composer.Companion.a) {
                        remembered6 = new ActionHandler(10, state, puzzleGameViewModel);
                        composer3.C(remembered6);
                    }
                    Function1 function13 = (Function1) remembered6;
                    composer3.o();
                    ThemePickerUi.showThemePicker(this.state, function04, value, function13, composer3, 54);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.c()) {
                    composer4.m();
                } else {
                    ImageRequest imageRequest = (ImageRequest) this.input;
                    composer4.r(1932669110);
                    // Rebuilt when either the callback or the image request changes. The
                    // ActionThunk captures both, plus state.
                    boolean changed5 = composer4.q((Function1) this.target) | composer4.q(imageRequest);
                    Object remembered7 = composer4.H();
                    Object companion3 = Composer.Companion.a;
                    if (changed5 || remembered7 == companion3) {
                        remembered7 = new ActionThunk((Function1) this.target, imageRequest, this.state, 10);
                        composer4.C(remembered7);
                    }
                    Function0 function05 = (Function0) remembered7;
                    composer4.o();
                    composer4.r(1932673598);
                    Object remembered8 = composer4.H();
                    if (remembered8 == companion3) {
                        remembered8 = new ProgressStateAccessor(this.state, 1);
                        composer4.C(remembered8);
                    }
                    Function0 function06 = (Function0) remembered8;
                    composer4.o();
                    float scale = imageRequest.scale;
                    PuzzleImageCanvasKt.PuzzleImageCanvas(imageRequest.image, scale, function05, function06, composer4, 3072);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for mode 1, where input is a Function1 and target a PuzzleActionState. Any other mode
     * takes input as an ImageRequest and target as a Function1.
     */
    public ComposableSlot(Object input, Object target, MutableState state, int mode) {
        this.mode = mode;
        this.input = input;
        this.target = target;
        this.state = state;
    }
}
