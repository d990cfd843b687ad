package puzzle.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.AppColors;

/**
 * Full-size spacer whose background color is derived from AppColors.background and the current
 * value of anim through Color.b.
 */
public final class FillSpacerContent implements Function2 {
    public final Animatable anim;

    public FillSpacerContent(Animatable animatable) {
        this.anim = animatable;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the change mask equal 2 and composer.c() is true, the spacer is
        // not emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            FillElement fillElement = SizeKt.c;
            long j = AppColors.background;
            SpacerKt.a(composer, BackgroundKt.a(fillElement, Color.b(((Number) this.anim.e()).floatValue(), j), RectangleShapeKt.a));
        }
        return Unit.INSTANCE;
    }
}
