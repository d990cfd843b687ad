package puzzle.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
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
 * Content for the back icon. It draws style.icons.backIcon and wraps onClick in a click handler.
 * Both fields are fixed at construction, so changing either needs a new instance.
 */
public final class BackIconLambda implements Function2 {
    public final Function0 $onClick;
    public final ThemeConfig $style;

    public BackIconLambda(Function0 function0, ThemeConfig themeConfig) {
        this.$onClick = function0;
        this.$style = themeConfig;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // Drawing is skipped only when the low two bits of the flags equal 2 and composer.c() is
        // true. For example, flags 6 give 6 & 3 = 2.
        if ((iIntValue & 3) != 2 || !composer.c()) {
            Painter painter = CoinsPainterHolder.rememberPainter(this.$style.icons.backIcon, composer, 0);
            ContentScale fit = ContentScale.Companion.b;
            Modifier selfWidth = Modifier.Companion.b;
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            Modifier modifierA = boxScopeInstance.a(selfWidth, Alignment.Companion.d);
            float defaultHorizontalMargin = PrimitiveResources_androidKt.a(app.puzzle.R.dimen.default_horizontal_margin, composer);
            // Only the first of the four padding values is nonzero.
            Modifier modifierL = SizeKt.l(PaddingKt.j(modifierA, defaultHorizontalMargin, 0.0f, 0.0f, 0.0f, 14), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.back_icon_size, composer));
            // This is opened here and closed by composer.o() below, and the two must stay paired.
            composer.r(-2129706093);
            boolean zQ = composer.q(this.$onClick);
            Object objH = composer.H();
            // The ActionLambda is rebuilt only when composer.q(onClick) is true or composer.H()
            // returns Composer.Companion.a. Otherwise the stored object is reused.
            if (zQ || objH == Composer.Companion.a) {
                objH = new ActionLambda(17, this.$onClick);
                composer.C(objH);
            }
            composer.o();
            ImageKt.a(painter, ClickableModifiersKt.clickableWithOptions$default(modifierL, 0L, false, (Function0) objH, 7), null, fit, 0.0f, null, composer, 24624, 104);
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
