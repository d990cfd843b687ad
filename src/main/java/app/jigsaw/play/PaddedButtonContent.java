/*
 * Compose content lambda that places ButtonComponent.Button with a screen-size-dependent padding
 * and a click action built over visibleState.
 */
package app.jigsaw.play;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.dispatch2.StateCheckAction;

import app.puzzle.ui.ButtonComponent;

import display.WindowUtils;

public final class PaddedButtonContent implements Function2 {
    public final MutableState visibleState;

    public PaddedButtonContent(MutableState visibleState) {
        super();
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            // WindowUtils.largePadding picks 100 instead of 60 as the fourth value passed to
            // PaddingKt.j.
            Modifier modifier = PaddingKt.j(Modifier.Companion.b, 0.0f, 0.0f, 0.0f, WindowUtils.largePadding ? 100 : 60, 7).l0(SizeKt.c);
            composer.r(-1837520971);
            // A new StateCheckAction over visibleState is built and passed to composer.C only when
            // composer.H() returns Composer.Companion.a; otherwise the returned object is used as
            // the click action as is.
            Object value = composer.H();
            if (value == Composer.Companion.a) {
                value = new StateCheckAction(this.visibleState, 25);
                composer.C(value);
            }
            Function0 onClick = (Function0) value;
            composer.o();
            ButtonComponent.Button(modifier, null, onClick, composer, 24624);
        }
        return Unit.a;
    }
}
