/*
 * A composable restart lambda for two different calls, chosen by the constructor that built it.
 * The ThemeConfig constructor sets config to 0, and invoke then recomposes
 * PlayTopBarKtKt.TipsBadge. The Function0 constructor sets config to 1, and invoke then recomposes
 * UnlockButtonKt.UnlockButton. pieces holds the ThemeConfig or the callback to match, and invoke
 * casts it back, so the config value and the type of pieces must agree.
 */
package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.theme.ThemeConfig;
import app.collection.ui.UnlockButtonKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PuzzleContentLambda implements Function2 {
    public final int config;
    public final Modifier modifier;
    public final Object pieces;
    public final int startX;
    public final boolean type;
    public final int flags;

    public PuzzleContentLambda(Modifier modifier, ThemeConfig themeConfig, int i, boolean z, int i2) {
        this.config = 0;
        this.modifier = modifier;
        this.pieces = themeConfig;
        this.startX = i;
        this.type = z;
        this.flags = i2;
    }

    /**
     * Both constructors take an int and a boolean, but in swapped order: (int, boolean) above and
     * (boolean, int) here. Either way the int lands in startX and the boolean in type.
     */
    public PuzzleContentLambda(Modifier modifier, boolean z, int i, Function0 function0, int i2) {
        this.config = 1;
        this.modifier = modifier;
        this.type = z;
        this.startX = i;
        this.pieces = function0;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.config) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // flags are the caller's changed bits. Setting bit 1 makes the restarted call
                // recompose instead of skipping.
                int iA = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlayTopBarKtKt.TipsBadge(this.modifier, (ThemeConfig) this.pieces, this.startX, this.type, composer, iA);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iA2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UnlockButtonKt.UnlockButton(this.modifier, this.type, this.startX, (Function0) this.pieces, composer2, iA2);
                return Unit.INSTANCE;
        }
    }
}
