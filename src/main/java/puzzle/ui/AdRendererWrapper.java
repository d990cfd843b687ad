/*
 * Stores every argument of a LimitReBox call so the call can be replayed later as a two-argument
 * function. When invoked, it passes the stored values back in the same order they were given to
 * the constructor. The first invoke argument is used as the Composer, the second is ignored, and
 * Unit is returned.
 */
package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import puzzle.drag.PlayState;
import app.puzzle.ui.LimitReBoxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdRendererWrapper implements Function2 {
    /**
     * Change flags captured with the other arguments; they are sent to LimitReBox only after
     * adjustment in invoke.
     */
    public final int $$changed;
    public final ComposableLambdaImpl $content;
    public final int $columnCount;
    public final int $endIndex;
    public final PlayState $handler;
    public final int $itemCount;
    public final Modifier $modifier;
    public final int $rowCount;
    public final int $spanCount;
    public final int $startIndex;
    public final float $weight;

    /**
     * Parameter order matches the LimitReBox argument order, so field-to-argument mapping is
     * positional.
     */
    public AdRendererWrapper(Modifier modifier, PlayState playState, int i, int i2, int i3, int i4, float f, int i5, int i6, ComposableLambdaImpl composableLambdaImpl, int i7) {
        this.$modifier = modifier;
        this.$handler = playState;
        this.$itemCount = i;
        this.$columnCount = i2;
        this.$rowCount = i3;
        this.$startIndex = i4;
        this.$weight = f;
        this.$endIndex = i5;
        this.$spanCount = i6;
        this.$content = composableLambdaImpl;
        this.$$changed = i7;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The content lambda is cast to Function2 for LimitReBox. The lowest bit of the captured
        // flags is set before updateChangedFlags processes them, so the stored $$changed value
        // itself is never modified.
        LimitReBoxKt.LimitReBox(this.$modifier, this.$handler, this.$itemCount, this.$columnCount, this.$rowCount, this.$startIndex, this.$weight, this.$endIndex, this.$spanCount, (Function2) this.$content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
