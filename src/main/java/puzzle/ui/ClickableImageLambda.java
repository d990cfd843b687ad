package puzzle.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.lazy.ActionLambda;
import app.puzzle.ui.CoinsPainterHolder;
import app.theme.ThemeConfig;
import app.ui.clickable.ClickableModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Top-bar image that shows style.icons.icon and invokes onClick when tapped. Its size comes from
 * play_top_bar_item_size.
 */
public final class ClickableImageLambda implements Function2 {
    public final Function0 $onClick;
    public final ThemeConfig $style;

    public ClickableImageLambda(Function0 function0, ThemeConfig themeConfig) {
        this.$onClick = function0;
        this.$style = themeConfig;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // Draws unless the low two bits of the flags are 2 and composer.c() is true. Flags 2, 6
        // and 10 all pass the first test.
        if ((iIntValue & 3) != 2 || !composer.c()) {
            float defaultButtonMargin = PrimitiveResources_androidKt.a(app.puzzle.R.dimen.default_button_margin, composer);
            // Only the first padding value is nonzero. The click modifier is added after padding
            // and size, so it wraps both.
            Modifier modifierL = SizeKt.l(PaddingKt.j(Modifier.Companion.b, defaultButtonMargin, 0.0f, 0.0f, 0.0f, 14), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_size, composer));
            composer.r(1747831163);
            boolean zQ = composer.q(this.$onClick);
            Object objH = composer.H();
            // A fresh ActionLambda is made only when composer.q(onClick) is true or composer.H()
            // returns Composer.Companion.a.
            if (zQ || objH == Composer.Companion.a) {
                objH = new ActionLambda(18, this.$onClick);
                composer.C(objH);
            }
            composer.o();
            Modifier modifierClickable = ClickableModifiersKt.clickableWithOptions$default(modifierL, 0L, false, (Function0) objH, 7);
            ImageKt.a(CoinsPainterHolder.rememberPainter(this.$style.icons.icon, composer, 0), modifierClickable, null, ContentScale.Companion.b, 0.0f, null, composer, 24624, 104);
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
