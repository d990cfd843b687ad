/*
 * A composable restart lambda that calls PieceTrayKt.FooterBar again with the play state, progress
 * state, start coordinates and piece list captured at the first call. Compose invokes it with a
 * Composer and an Int that is not used.
 */
package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import puzzle.drag.PlayState;

public final class ItemSizeContentLambda implements Function2 {
    public final PlayState itemsState;
    public final State progress;
    public final SnapshotStateList pieces;
    public final float startX;
    public final float startY;
    public final int type;

    public ItemSizeContentLambda(PlayState playState, State state, float f, float f2, SnapshotStateList snapshotStateList, int i) {
        this.itemsState = playState;
        this.progress = state;
        this.startX = f;
        this.startY = f2;
        this.pieces = snapshotStateList;
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // type holds the changed flags from the original call. Setting bit 1 before
        // updateChangedFlags forces the restarted call to recompose instead of skipping.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.type | 1);
        PieceTrayKt.FooterBar(this.itemsState, this.progress, this.startX, this.startY, this.pieces, composer, iA);
        return Unit.INSTANCE;
    }
}
