package puzzle.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.dispatch2.StateCheckAction;
import app.puzzle.ui.CoinsPainterHolder;
import app.theme.ThemeConfig;
import app.ui.clickable.ClickableModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Same shape as StateIconLambda, but it draws altSelectedIcon or altDefaultIcon and builds
 * StateCheckAction with 28 instead of 27.
 */
public final class StateIconAltLambda implements Function2 {
    public final MutableState $checked;
    public final ThemeConfig $style;

    public StateIconAltLambda(MutableState mutableState, ThemeConfig themeConfig) {
        this.$checked = mutableState;
        this.$style = themeConfig;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) != 2 || !composer.c()) {
            int i = ((Boolean) this.$checked.getValue()).booleanValue() ? this.$style.icons.altSelectedIcon : this.$style.icons.altDefaultIcon;
            composer.r(1747902025);
            // Only checked is a key here, so a new style alone reuses the stored action.
            boolean zQ = composer.q(this.$checked);
            Object objH = composer.H();
            if (zQ || objH == Composer.Companion.a) {
                objH = new StateCheckAction(this.$checked, 28);
                composer.C(objH);
            }
            composer.o();
            // The click modifier comes first in the chain, before PaddingKt.j and SizeKt.l.
            Modifier modifier = SizeKt.l(PaddingKt.j(ClickableModifiersKt.clickableWithOptions$default(Modifier.Companion.b, 0L, false, (Function0) objH, 7), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_padding, composer), 0.0f, 0.0f, 0.0f, 14), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_size, composer));
            ImageKt.a(CoinsPainterHolder.rememberPainter(i, composer, 0), modifier, null, ContentScale.Companion.b, 0.0f, null, composer, 24624, 104);
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
