/*
 * A composable restart lambda that calls PieceTray.Footer again with the modifier, play state,
 * three float values, snapshot list and LazyListState captured at the first call. Compose invokes
 * it with a Composer and an Int that is not used.
 */
package puzzle.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import puzzle.drag.PlayState;

public final class LazyListContentLambda implements Function2 {
    public final float startX;
    public final Modifier config;
    public final PlayState playState;
    public final float startY;
    public final SnapshotStateList spacing;
    public final float pieces;
    public final LazyListState modifier;
    public final int listState;

    /**
     * The field names do not match their types. The Modifier goes to config, the snapshot list to
     * spacing, the LazyListState to modifier and the int flags to listState. invoke passes them to
     * Footer in constructor order.
     */
    public LazyListContentLambda(Modifier modifier, PlayState playState, float f, float f2, float f3, SnapshotStateList snapshotStateList, LazyListState lazyListState, int i) {
        this.config = modifier;
        this.playState = playState;
        this.startX = f;
        this.startY = f2;
        this.pieces = f3;
        this.spacing = snapshotStateList;
        this.modifier = lazyListState;
        this.listState = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // listState holds the changed flags from the original call. Setting bit 1 makes the
        // restarted call recompose instead of skipping.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.listState | 1);
        SnapshotStateList snapshotStateList = this.spacing;
        LazyListState lazyListState = this.modifier;
        PieceTray.Footer(this.config, this.playState, this.startX, this.startY, this.pieces, snapshotStateList, lazyListState, composer, iA);
        return Unit.INSTANCE;
    }
}
