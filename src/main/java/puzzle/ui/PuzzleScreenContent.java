/*
 * A composable restart lambda that calls PlayTopBarKtKt.TopBar again with the sixteen values
 * captured from its first call. These are a modifier, the play state, five state holders, a
 * boolean, an int, five callbacks and two changed-flag words. invoke passes them in constructor
 * order, not field order, followed by the composer, the two updated flag words and a final 0.
 */
package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import puzzle.drag.PlayState;

public final class PuzzleScreenContent implements Function2 {
    public final PlayState config;
    public final int flags;
    public final MutableState mode;
    public final State modifierSource;
    public final Modifier nameSource;
    public final Function0 onChange;
    public final Function1 onClick;
    public final int typeState;
    public final State startY;
    public final Function0 pieces;
    public final Function0 scale;
    public final Function1 type;
    public final MutableState textStyleState;
    public final int typePreview;
    public final MutableState viewModel;
    public final boolean visibilityState;

    /**
     * The field names do not follow the parameters. For example, the Modifier goes to nameSource,
     * function0 to scale and function02 to pieces, and the last two ints are the changed-flag
     * words kept in flags and typePreview.
     */
    public PuzzleScreenContent(Modifier modifier, PlayState playState, State state, MutableState mutableState, MutableState mutableState2, boolean z, MutableState mutableState3, int i, State state2, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function1 function12, int i2, int i3) {
        this.nameSource = modifier;
        this.config = playState;
        this.modifierSource = state;
        this.viewModel = mutableState;
        this.mode = mutableState2;
        this.visibilityState = z;
        this.textStyleState = mutableState3;
        this.typeState = i;
        this.startY = state2;
        this.scale = function0;
        this.pieces = function02;
        this.type = function1;
        this.onChange = function03;
        this.onClick = function12;
        this.flags = i2;
        this.typePreview = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 1 set to force recomposition. The second word goes
        // through updateChangedFlags without that bit.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int iA2 = RecomposeScopeImplKt.updateChangedFlags(this.typePreview);
        State state = this.modifierSource;
        Function0 function0 = this.onChange;
        Function1 function1 = this.onClick;
        PlayTopBarKtKt.TopBar(this.nameSource, this.config, state, this.viewModel, this.mode, this.visibilityState, this.textStyleState, this.typeState, this.startY, this.scale, this.pieces, this.type, function0, function1, composer, iA, iA2, 0);
        return Unit.INSTANCE;
    }
}
