/*
 * Turns a JigsawDetail into a no-argument action: mode 0 returns the progress held in the detail's
 * attr, and any other mode reports the play as finished through PlayScreenKt and returns Unit.
 */
package app.lazy;

import com.renleria.puzzle.data.model.JigsawDetail;

import app.jigsaw.play.PlayScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailProgressAction implements Function0 {
    public final int mode;
    public final JigsawDetail detail;

    public DetailProgressAction(JigsawDetail detail, int mode) {
        this.mode = mode;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Progress is read at each invoke, not at construction.
                return detail.getAttr().getProgress();
            default:
                PlayScreenKt.reportPlayFinished(detail);
                return Unit.INSTANCE;
        }
    }
}
