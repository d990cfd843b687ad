package puzzle.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.puzzle.ui.CoinsPainterHolder;
import app.theme.ThemeConfig;
import app.ui.clickable.ClickableModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Top-bar toggle icon. It shows onIcon or offIcon from the current checked value and flips that
 * value on click through ToggleAction.
 */
public final class ToggleIconLambda implements Function2 {
    public final MutableState $checked;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final ThemeConfig $style;

    public ToggleIconLambda(MutableState mutableState, ThemeConfig themeConfig, boolean z, Function1 function1) {
        this.$checked = mutableState;
        this.$style = themeConfig;
        this.$enabled = z;
        this.$onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) != 2 || !composer.c()) {
            // The icon is picked from checked on every pass.
            int i = ((Boolean) this.$checked.getValue()).booleanValue() ? this.$style.icons.onIcon : this.$style.icons.offIcon;
            composer.r(1747850014);
            boolean z = this.$enabled;
            // The non-short-circuit | makes every composer.s and composer.q call run on each pass,
            // whatever the earlier results.
            boolean zS = composer.s(z) | composer.q(this.$checked);
            MutableState mutableState = this.$checked;
            Function1 function1 = this.$onChange;
            boolean zQ = zS | composer.q(function1);
            Object objH = composer.H();
            // ToggleAction is rebuilt when any of enabled, checked or onChange is reported
            // changed, or when composer.H() returns Composer.Companion.a.
            if (zQ || objH == Composer.Companion.a) {
                objH = new ToggleAction(z, mutableState, function1);
                composer.C(objH);
            }
            composer.o();
            // Here the click modifier starts the chain, ahead of PaddingKt.j and SizeKt.l. The
            // back and plain image icons add it last instead.
            Modifier modifier = SizeKt.l(PaddingKt.j(ClickableModifiersKt.clickableWithOptions$default(Modifier.Companion.b, 0L, false, (Function0) objH, 7), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_padding, composer), 0.0f, 0.0f, 0.0f, 14), PrimitiveResources_androidKt.a(app.puzzle.R.dimen.play_top_bar_item_size, composer));
            ImageKt.a(CoinsPainterHolder.rememberPainter(i, composer, 0), modifier, null, ContentScale.Companion.b, 0.0f, null, composer, 24624, 104);
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
