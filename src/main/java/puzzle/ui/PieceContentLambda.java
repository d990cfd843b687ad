package puzzle.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renleria.puzzle.game.core.PieceGroup;
import com.renleria.puzzle.game.core.PieceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one piece. A PieceGroup goes through PieceGroupContent, and any other PieceItem is drawn
 * as its image.
 */
public final class PieceContentLambda implements Function2 {
    public final PieceItem $item;
    public final Modifier $modifier;
    public final boolean $showShimmering;

    public PieceContentLambda(PieceItem pieceItem, boolean z, Modifier modifier) {
        this.$item = pieceItem;
        this.$showShimmering = z;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) == 2 && composer.c()) {
            composer.m();
        } else if (this.$item instanceof PieceGroup) {
            composer.r(-1591482858);
            composer.r(779947552);
            Modifier modifier = this.$modifier;
            // Shimmer wraps the caller's modifier only when showShimmering is set; otherwise the
            // modifier passes through unchanged.
            if (this.$showShimmering) {
                modifier = com.valentinilk.shimmer.a_2.a(composer, modifier);
            }
            composer.o();
            PieceGroupContent.show(modifier, (PieceGroup) this.$item, composer, 0);
            composer.o();
        } else {
            composer.r(-1591316140);
            composer.r(779952544);
            Modifier modifier2 = this.$modifier;
            if (this.$showShimmering) {
                modifier2 = com.valentinilk.shimmer.a_2.a(composer, modifier2);
            }
            composer.o();
            ImageKt.b(this.$item.getImage(), modifier2, composer, 232);
            composer.o();
        }
        return Unit.a;
    }
}
