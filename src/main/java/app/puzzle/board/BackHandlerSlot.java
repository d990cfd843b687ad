/*
 * Supplies two composable bodies, chosen by mode. Mode 0 shows the puzzle load animation with a
 * Function1 built over otherState. Any other mode installs an always-enabled back handler whose
 * action is built over both states. Each body skips its work when Compose reports nothing changed.
 * Otherwise it keeps its callback in the composition's remember slot inside a keyed group, so the
 * same object is reused across recompositions.
 */
package app.puzzle.board;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.banner.ui.PlayViewModel;

import app.hint.HintAction;

import app.puzzle.ui.PuzzleImageCanvasKt;

public final class BackHandlerSlot implements Function2 {
    /**
     * Selects the body in invoke: 0 picks the load animation and every other value picks the back
     * handler.
     */
    public final int mode;
    public final MutableState state;
    public final MutableState otherState;

    public BackHandlerSlot(MutableState state, MutableState otherState, int mode) {
        this.mode = mode;
        this.state = state;
        this.otherState = otherState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are the Composer and the changed-flags Int; when the low two bits
        // equal 2 and the composer allows skipping, the body is skipped and its previous output
        // stays.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(-601608402);
                    Object remembered = composer.rememberedValue();
                    // No key is checked here, so the HintAction is built once and keeps the
                    // otherState object it captured first.
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = new HintAction(this.otherState, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    composer.endReplaceableGroup();
                    PuzzleImageCanvasKt.PuzzleLoadAnimation(this.state, this.otherState, function1, composer, 438);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    composer2.startReplaceableGroup(-2129139528);
                    boolean changed = composer2.changed(true);
                    Object remembered2 = composer2.rememberedValue();
                    // Rebuilt only when changed(true) reports a change or nothing is stored yet.
                    // Otherwise the first PlayViewModel keeps its captured states.
                    if (changed || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new PlayViewModel(this.state, this.otherState, 2);
                        composer2.updateRememberedValue(remembered2);
                    }
                    Function0 function0 = (Function0) remembered2;
                    composer2.endReplaceableGroup();
                    // Passing true keeps the handler enabled whenever this body is composed, so a
                    // back press runs the remembered PlayViewModel callback instead of the default
                    // back behaviour.
                    BackHandlerKt.BackHandler(true, function0, composer2, 6, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
