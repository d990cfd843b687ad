/*
 * A composable restart lambda shared by two tray header calls and chosen by mode. Mode 0
 * recomposes PieceTray.GroupHeader and casts the stored piece to PieceGroup. Any other mode
 * recomposes PieceTray.Header with the piece as it is. Both branches pass the same modifier, three
 * floats and changed flags.
 */
package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.renleria.puzzle.game.core.PieceGroup;
import com.renleria.puzzle.game.core.PieceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PieceComposableLambda implements Function2 {
    public final int mode;
    public final Modifier config;
    public final float startY;
    public final float pieces;
    public final float scale;
    /**
     * Declared as PieceItem, but it must be a PieceGroup when mode is 0, or the cast in invoke
     * throws ClassCastException.
     */
    public final PieceItem startX;
    public final int type;

    public PieceComposableLambda(Modifier modifier, float f, float f2, float f3, PieceItem pieceItem, int i, int i2) {
        this.mode = i2;
        this.config = modifier;
        this.startY = f;
        this.pieces = f2;
        this.scale = f3;
        this.startX = pieceItem;
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // type holds the original changed flags. Setting bit 1 forces the restarted header
                // to recompose rather than skip.
                int iA = RecomposeScopeImplKt.updateChangedFlags(this.type | 1);
                PieceTray.GroupHeader(this.config, this.startY, this.pieces, this.scale, (PieceGroup) this.startX, composer, iA);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iA2 = RecomposeScopeImplKt.updateChangedFlags(this.type | 1);
                PieceTray.Header(this.config, this.startY, this.pieces, this.scale, this.startX, composer, iA2);
                return Unit.INSTANCE;
            }
        }
    }
}
