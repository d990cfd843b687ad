/*
 * Compose content lambda that places the bottom info panel inside an enclosing Box, using the
 * puzzle detail, expanded flag and play state captured at construction.
 */
package app.jigsaw.play;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.renleria.puzzle.data.model.JigsawDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import panel.BottomInfoPanelKt;

import puzzle.drag.PlayState;

public final class BoxOverlayContent implements Function2 {
    public final BoxScope boxScope;
    public final JigsawDetail detail;
    public final MutableState expandedState;
    public final PlayState viewState;

    public BoxOverlayContent(BoxScope boxScope, JigsawDetail detail, MutableState expandedState, PlayState viewState) {
        super();
        this.boxScope = boxScope;
        this.detail = detail;
        this.expandedState = expandedState;
        this.viewState = viewState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Tests the low two bits of the changed mask: p2 = 6 gives 6 & 3 = 2, and if composer.c()
        // also returns true, only composer.m() runs and no panel is emitted.
        if ((((Number) p2).intValue() & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            // Placement comes from boxScope.a with an Alignment constant, so the enclosing Box
            // decides where the panel sits.
            Modifier it = this.boxScope.a(Modifier.Companion.b, Alignment.Companion.c);
            BottomInfoPanelKt.BottomInfoPanel(it, this.detail, this.expandedState, this.viewState, composer, 384);
        }
        return Unit.a;
    }
}
