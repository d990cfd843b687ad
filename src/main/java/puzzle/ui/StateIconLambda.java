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
 * Top-bar icon that shows selectedIcon or defaultIcon depending on checked, and runs a
 * StateCheckAction on click.
 */
public final class StateIconLambda implements Function2 {
    public final MutableState $checked;
    public final ThemeConfig $style;

    public StateIconLambda(MutableState mutableState, ThemeConfig themeConfig) {
        this.$checked = mutableState;
        this.$style = themeConfig;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) != 2 || !composer.c()) {
            int i = ((Boolean) this.$checked.getValue()).booleanValue() ? this.$style.icons.selectedIcon : this.$style.icons.defaultIcon;
            composer.r(1747878411);
            // Only checked is a key for the stored action, so a changed style does not rebuild it;
            // the action never reads style.
            boolean zQ = composer.q(this.$checked);
            Object objH = composer.H();
            if (zQ || objH == Composer.Companion.a) {
                objH = new StateCheckAction(this.$checked, 27);
                composer.C(objH);
            }
            composer.o();
            // The click modifier starts the chain, ahead of PaddingKt.j and SizeKt.l, unlike the
            // back icon where it comes last.
            Modifier modifier = SizeKt.l(PaddingKt.j(ClickableModifiersKt.clickableWithOptions$default(Modifier.Companion.b, 0L, false, (Function0) objH, 7), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_padding, composer), 0.0f, 0.0f, 0.0f, 14), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_size, composer));
            ImageKt.a(CoinsPainterHolder.rememberPainter(i, composer, 0), modifier, null, ContentScale.Companion.b, 0.0f, null, composer, 24624, 104);
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
