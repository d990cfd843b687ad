/*
 * Restart block for WheelPickerKt.WheelItem: it keeps the modifier, the WheelInfo item, the two
 * sizes, the step count, the fraction and the duration from the original call, and invoke
 * recomposes WheelItem with them and the supplied Composer.
 */
package app.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedComposable implements Function2 {
    public final Modifier modifier;
    public final WheelInfo item;
    public final float startSize;
    public final float endSize;
    public final int steps;
    public final float fraction;
    public final long duration;
    public final int changed;

    public SizedComposable(Modifier modifier, WheelInfo item, float startSize, float endSize, int steps, float fraction, long duration, int changed) {
        this.modifier = modifier;
        this.item = item;
        this.startSize = startSize;
        this.endSize = endSize;
        this.steps = steps;
        this.fraction = fraction;
        this.duration = duration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The captured changed bits get bit 0 set, which Compose reads as a forced recomposition;
        // the Integer the runtime passes is only unboxed, so null throws NullPointerException.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        WheelPickerKt.WheelItem(modifier, item, startSize, endSize, steps, fraction, duration, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
