/*
 * Restart block for five composables whose only argument is a Modifier. The constructor captures
 * the modifier, the caller's changed bits and a mode, and invoke recomposes the chosen composable
 * with the supplied Composer. Modes 0 to 3 select ToolbarContent, CoroutineUtils, BannerStats and
 * ProgressContent, and every other value runs ErrorState.
 */
package app.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.banner.ui.BannerStats;

import app.banner.ui.ProgressContent;

import app.puzzle.ui.ErrorState;

import app.util.CoroutineUtils;

public final class ModifierComposable implements Function2 {
    public final int mode;
    public final Modifier modifier;
    /**
     * Changed bits of the original call; each branch ORs in 1, the forced-recomposition bit,
     * before updateChangedFlags.
     */
    public final int changed;

    public ModifierComposable(Modifier modifier, int changed, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        // Both arguments are cast before the switch, so a wrong type throws ClassCastException
        // whatever the mode, and a null changed value throws NullPointerException in the branch
        // when it is unboxed or asked for its class.
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (mode) {
            case 0:
                {
                    changedValue.intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ToolbarContent.Content(this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    changedValue.intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CoroutineUtils.Content(this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    changedValue.getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BannerStats.Content(this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    changedValue.getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProgressContent.Content(this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            // Reached for any mode other than 0 to 3, negative values included.
            default:
                {
                    changedValue.getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ErrorState.Content(this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
